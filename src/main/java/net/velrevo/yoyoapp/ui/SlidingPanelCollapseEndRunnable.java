/*
 * Runs once a collapse animation ends: it re-enables the content view's children, then calls
 * onPanelClosed on the panel's slideListener.
 */
package net.velrevo.yoyoapp.ui;

class SlidingPanelCollapseEndRunnable implements Runnable {
	final SlidingPanelCollapseRunnable collapseRunnable;

	SlidingPanelCollapseEndRunnable(SlidingPanelCollapseRunnable runnable) {
		this.collapseRunnable = runnable;
	}

	public void run() {
		SlidingMenu.setChildrenEnabled(this.collapseRunnable.panel.contentView, true);
		this.collapseRunnable.panel.slideListener.onPanelClosed();
	}
}
