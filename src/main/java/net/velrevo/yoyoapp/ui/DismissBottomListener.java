package net.velrevo.yoyoapp.ui;

import android.view.View;

/**
 * 底部对话框消失
 */
class DismissBottomListener implements View.OnClickListener {

	// the view that owns the dialog
	final ActivityBottomView bottomView;

	DismissBottomListener(ActivityBottomView bottomView) {
		this.bottomView = bottomView;
	}

	@Override
	public void onClick(View v) {
		// This only dismisses the dialog owned by the bottom view.
		bottomView.dialog.dismiss();
	}

}
