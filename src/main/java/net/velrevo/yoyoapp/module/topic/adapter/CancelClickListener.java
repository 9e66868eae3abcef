/*
 * Closes the adapter's menu dialog and does nothing else, for use as a cancel button.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;

// 取消操作对话框点击监听器
class CancelClickListener implements View.OnClickListener
{
	final BaseTopicPostAdapter adapter;

	CancelClickListener(BaseTopicPostAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.menuDialog.dismiss();
	}

}
