/*
 * Runnable that shows the PopupView's grid when it is run.
 */
package net.velrevo.yoyoapp.ui;

class PopupViewRunnable implements Runnable {
	final PopupView popupView;
	PopupViewRunnable(PopupView popupView){
		this.popupView = popupView;
	}
	@Override
	public void run() {
		popupView.showGrid();
	}
};
