/*
 * On a text result from a post change, resets the discussion adapter's view heights, then
 * refreshes the empty view and the list, in that order. The adapter must be a BaseTopicPostAdapter
 * or the cast throws, and the result string is not used.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import net.velrevo.yoyoapp.module.topic.adapter.BaseTopicPostAdapter;
import net.velrevo.yoyoapp.module.topic.adapter.OnPostChangeListener;

class DiscussionRefreshCallback implements OnPostChangeListener {
    DiscussionRefreshCallback(HuodongDiscuessFragment fragment){
        this.fragment = fragment;
    }
    final HuodongDiscuessFragment fragment;
    @Override
    public void onTextResult(String s) {
        ((BaseTopicPostAdapter) fragment.adapter).resetViewHeights();
        fragment.refreshEmptyView();
        fragment.refreshList();
    }
}
