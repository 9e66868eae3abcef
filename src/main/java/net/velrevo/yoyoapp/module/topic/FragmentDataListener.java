package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.module.topic.adapter.OnPostChangeListener;

class FragmentDataListener implements OnPostChangeListener {
    final BaseTopicPostFragment fragment;

    FragmentDataListener(BaseTopicPostFragment basetopicpostfragment) {
        super();
        this.fragment = basetopicpostfragment;
    }

    @Override
    public void onTextResult(String s) {
        // The string is ignored. Only an empty postList sets the empty view to height 0.
        if (this.fragment.postList.size() == 0) {
            this.fragment.updateEmptyView(0);
        }
    }
}
