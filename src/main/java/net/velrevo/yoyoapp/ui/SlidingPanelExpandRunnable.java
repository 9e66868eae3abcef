/*
 * One frame of the expand animation. Each run shifts slideTarget by the scroller's progress since
 * lastX and reposts after 16 ms. Once the scroller stops, it sets opened and, if a listener is
 * set, posts the end callback.
 */
package net.velrevo.yoyoapp.ui;

class SlidingPanelExpandRunnable implements Runnable {
	final SlidingMenu panel;

	SlidingPanelExpandRunnable(SlidingMenu menu) {
		this.panel = menu;
	}

	public void run() {
		boolean scrolling = panel.scroller.computeScrollOffset();
		panel.slideTarget.offsetLeftAndRight((int) (panel.scroller.getCurrX() - panel.lastX));
		panel.lastX = panel.scroller.getCurrX();
		panel.offset = panel.scroller.getCurrX();
		panel.postInvalidate();
		if (!scrolling) {
			panel.animating = false;
			panel.opened = true;
			if (panel.slideListener != null) {
				panel.handler.post(
						new SlidingPanelExpandEndRunnable(this));
			}
		} else {
			panel.handler.postDelayed(this, 16L);
		}

	}
}
