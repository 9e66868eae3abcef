/*
 * Closes the adapter's delete dialog and does nothing else; the clicked view is ignored.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;

// 删除对话框点击监听器
class DeleteCancelListener implements View.OnClickListener
{
	final BaseTopicPostAdapter adapter;

	DeleteCancelListener(BaseTopicPostAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.deleteDialog.dismiss();
	}
}
