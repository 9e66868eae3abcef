/*
 * Refresh callback whose completion only makes the adapter update its footer visibility, the same
 * as PopupCancelListener.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import net.velrevo.yoyoapp.module.CircleRefreshCallback;

class ShareCallbackListener implements CircleRefreshCallback
{
	final BaseTopicPostAdapter adapter;

	ShareCallbackListener(BaseTopicPostAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onComplete() {
		// 跟新footer视图
        adapter.updateFooterVisibility();

	}
}
