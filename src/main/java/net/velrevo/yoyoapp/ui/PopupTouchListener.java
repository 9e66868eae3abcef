/*
 * While PopupView input is enabled, any touch hides its face and grid panels before reaching the
 * optional touch listener.
 */
package net.velrevo.yoyoapp.ui;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener{
	final PopupView popupView;
	PopupTouchListener(PopupView popupView){
		this.popupView = popupView;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!popupView.inputDisabled) {
			popupView.hideFaceAndGrid();
			if (popupView.touchListener != null) {
				popupView.touchListener.onTouch(v, event);
			}
		}
		// Returning false leaves the event unconsumed for normal handling.
		return false;
	}
}
