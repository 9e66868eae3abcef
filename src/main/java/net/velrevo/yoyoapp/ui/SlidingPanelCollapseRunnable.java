/*
 * One frame of the collapse animation. It shifts slideTarget by the scroller's movement since the
 * last frame and reposts itself every 16 ms until the scroller stops, then marks the panel closed
 * and posts the end callback.
 */
package net.velrevo.yoyoapp.ui;

class SlidingPanelCollapseRunnable implements Runnable {
	final SlidingMenu panel;

	SlidingPanelCollapseRunnable(SlidingMenu menu) {
		this.panel = menu;
	}

	public void run() {
		boolean scrolling = this.panel.scroller.computeScrollOffset();
		// Moves by the difference from the last frame, not to an absolute x: going from lastX 300
		// to currX 240 shifts the view 60 pixels left.
		this.panel.slideTarget.offsetLeftAndRight((int) (this.panel.scroller.getCurrX() - this.panel.lastX));
		this.panel.lastX = this.panel.scroller.getCurrX();
		this.panel.offset = this.panel.scroller.getCurrX();
		this.panel.postInvalidate();
		if (!scrolling) {
			this.panel.animating = false;
			this.panel.opened = false;
			if (this.panel.slideListener != null) {
				this.panel.handler.post(
						new SlidingPanelCollapseEndRunnable(this));
			}
		} else {
			this.panel.handler.postDelayed(this, 16L);
		}

	}
}
