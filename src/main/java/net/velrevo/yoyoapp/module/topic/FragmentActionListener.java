/*
 * Maps post-operation callbacks onto the fragment. Value 12 calls onListReset, value 26 calls
 * reloadPosts, and any other value is ignored.
 */
package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.module.topic.adapter.OnPostOperateListener;

class FragmentActionListener implements OnPostOperateListener {
    final BaseTopicPostFragment fragment;

    FragmentActionListener(BaseTopicPostFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onCountChanged(int value) {
        if (value == 12) {
            this.fragment.onListReset();
        } else if (value == 26) {
            this.fragment.reloadPosts();
        }
    }
}
