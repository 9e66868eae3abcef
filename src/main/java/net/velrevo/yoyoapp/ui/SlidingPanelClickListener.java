/*
 * Click handler that holds a SlidingMenu; its onClick body is empty.
 */
package net.velrevo.yoyoapp.ui;

import android.view.View;

class SlidingPanelClickListener implements View.OnClickListener {
	final SlidingMenu panel;

	SlidingPanelClickListener(SlidingMenu menu) {
		this.panel = menu;
	}

	public void onClick(View view) {
	}
}
