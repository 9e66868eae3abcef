/*
 * Long-click listener for the discussion tab's right button; it opens the detail activity's
 * options with CircleConstants.postType() and a null extra, and returns true to mark the long
 * press as handled.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;

import net.velrevo.yoyoapp.module.circle.CircleConstants;

class HuodongLongClickListener implements View.OnLongClickListener {

	final HuodongTabPageListener listener;
	
	HuodongLongClickListener(HuodongTabPageListener listener) {
		this.listener = listener;
	}
	
	@Override
	public boolean onLongClick(View v) {
		HuodongDetailActivity.openHuodongOptions(
				listener.activity, CircleConstants.postType(), null);
		return true;
	}
}
