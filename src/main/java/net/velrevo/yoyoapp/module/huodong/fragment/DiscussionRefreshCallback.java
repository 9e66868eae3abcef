package net.velrevo.yoyoapp.module.huodong.fragment;

import net.velrevo.yoyoapp.module.topic.adapter.BaseTopicPostAdapter;
import net.velrevo.yoyoapp.module.topic.adapter.OnPostChangeListener;

class DiscussionRefreshCallback implements OnPostChangeListener {
    DiscussionRefreshCallback(HuodongDiscuessFragment fragment){
        this.fragment = fragment;
    }
    final HuodongDiscuessFragment fragment;
    @Override
    public void onPostChanged(String s) {
        ((BaseTopicPostAdapter) fragment.postAdapter).resetViewHeights();
        fragment.refreshEmptyView();
        fragment.refreshList();
    }
}
