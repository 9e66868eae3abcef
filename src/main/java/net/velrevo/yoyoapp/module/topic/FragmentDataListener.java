/*
 * When the adapter reports a text result, calls updateEmptyView(0) if the fragment's postList is
 * empty. The text itself is ignored.
 */
package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.module.topic.adapter.OnPostChangeListener;

class FragmentDataListener implements OnPostChangeListener {
    final BaseTopicPostFragment fragment;

    FragmentDataListener(BaseTopicPostFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onTextResult(String text) {
        if (this.fragment.postList.size() == 0) {
            this.fragment.updateEmptyView(0);
        }
    }
}
