/*
 * Refresh callback that, on completion, only makes the adapter update its footer visibility, the
 * same as ShareCallbackListener and ShareDismissListener.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import net.velrevo.yoyoapp.module.CircleRefreshCallback;

class PopupCancelListener implements CircleRefreshCallback
{
	final BaseTopicPostAdapter adapter;

	PopupCancelListener(BaseTopicPostAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onComplete() {
		// 跟新footer视图
        adapter.updateFooterVisibility();
	}
}
