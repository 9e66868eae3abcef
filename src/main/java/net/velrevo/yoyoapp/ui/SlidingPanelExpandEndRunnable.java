/*
 * Runs once an expand animation ends: it disables the content view's children, then calls
 * onPanelOpened on the panel's slideListener.
 */
package net.velrevo.yoyoapp.ui;

class SlidingPanelExpandEndRunnable implements Runnable {
	final SlidingPanelExpandRunnable expandRunnable;

	SlidingPanelExpandEndRunnable(SlidingPanelExpandRunnable runnable) {
		this.expandRunnable = runnable;
	}

	public void run() {
		SlidingMenu.setChildrenEnabled(this.expandRunnable.panel.contentView, false);
		this.expandRunnable.panel.slideListener.onPanelOpened();
	}
}
