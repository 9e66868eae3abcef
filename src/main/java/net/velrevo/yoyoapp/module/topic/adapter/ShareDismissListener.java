/*
 * Refresh callback that, when finished, only tells the adapter to update its footer visibility.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import net.velrevo.yoyoapp.module.CircleRefreshCallback;

class ShareDismissListener implements CircleRefreshCallback
{
	final BaseTopicPostAdapter adapter;

	ShareDismissListener(BaseTopicPostAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onComplete() {
	    // 跟新footer视图
        adapter.updateFooterVisibility();
	}

}
