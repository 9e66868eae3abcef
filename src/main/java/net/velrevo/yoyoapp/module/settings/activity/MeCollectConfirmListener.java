/*
 * Confirm button of the delete dialog: it closes the dialog, then calls deleteSelected on
 * MeCollectActivity to remove the chosen collections.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

/**
 * 确定删除监听器
 */
class MeCollectConfirmListener implements View.OnClickListener {
	final MeCollectActivity activity;

	MeCollectConfirmListener(MeCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.deleteDialog.dismiss();
		activity.deleteSelected();
	}
}
