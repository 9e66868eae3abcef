/*
 * Starts a drag on the view at each touch-down and returns false, so the event is not consumed and
 * the touched view's own handling still runs.
 */
package net.velrevo.yoyoapp.ui.traversing;

import android.view.MotionEvent;
import android.view.View;

class TouchShowListener implements View.OnTouchListener {

	final TraversingView view;

	TouchShowListener(TraversingView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			view.startDrag(true);
		}
		return false;
	}
}
