/*
 * Lays out a ConnectionTestingView with 300, posts a redraw, generates its path and starts
 * generation, in that order.
 */
package net.velrevo.yoyoapp.ui.interestkindview;

class ViewInvalidateTask implements Runnable {
	final ConnectionTestingView view;

	ViewInvalidateTask(ConnectionTestingView view) {
		this.view = view;
	}

	public void run() {
		view.buildLayout(300);
		view.postInvalidate();
		view.generatePath();
		view.startGenerating();
	}
}
