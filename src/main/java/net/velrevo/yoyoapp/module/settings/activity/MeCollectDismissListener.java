/*
 * Cancel button of the delete dialog: it closes the dialog without touching the selection or
 * sending any request.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

/**
 * 取消删除监听器
 * 
 */
class MeCollectDismissListener implements View.OnClickListener {
	final MeCollectActivity activity;

	MeCollectDismissListener(MeCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.deleteDialog.dismiss();
	}
}
