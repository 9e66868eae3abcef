/*
 * Confirm button handler for the adapter's menu dialog: it closes the dialog, then sends a circle
 * state change for the adapter's circle.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.CircleActionManager;

// 确认操作对话框点击监听器
class AffirmClickListener implements View.OnClickListener
{
	final BaseTopicPostAdapter adapter;

	AffirmClickListener(BaseTopicPostAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.menuDialog.dismiss();
		// The shared CircleActionManager gets this adapter's context and handler right before each
		// request.
		CircleActionManager.getInstance().init(adapter.context, adapter.actionHandler);
        CircleActionManager.getInstance().changeCircleState(0, 0, 0, adapter.circleId);
	}

}
