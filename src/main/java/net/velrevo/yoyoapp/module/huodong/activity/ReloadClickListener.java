/*
 * Click listener for the discussion tab's right button that asks the detail activity, reached
 * through the tab listener, to show its picture dialog.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

	final HuodongTabPageListener listener;
	
	ReloadClickListener(HuodongTabPageListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {
		listener.activity.showPictureDialog();	
	}

}
