/*
 * Click listener, installed by HuodongTabPageListener on the members tab, that reaches the detail
 * activity through that listener and asks it to show the member filter menu.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;

class FilterClickListener implements View.OnClickListener {

	final HuodongTabPageListener listener;
	
	FilterClickListener(HuodongTabPageListener listener) {
		this.listener = listener;
	}	
	
	@Override
	public void onClick(View v) {
		listener.activity.showMemberFilterMenu();
	}

}
