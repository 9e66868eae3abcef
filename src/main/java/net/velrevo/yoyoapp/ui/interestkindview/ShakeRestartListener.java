/*
 * On each reported shake, sets every particle's speed from the level and invalidates the view. It
 * then starts a new thread running the view's shared countdown task.
 */
package net.velrevo.yoyoapp.ui.interestkindview;

class ShakeRestartListener implements ShakeListener {
	final InterestKindView view;

	ShakeRestartListener(InterestKindView view) {
		this.view = view;
	}

	public void onSpeedChanged(float speedLevel) {

		view.applySpeedLevel(speedLevel);
		view.invalidate();
		view.redrawThread = null;
		view.redrawThread = new Thread(view.countdownTask);
		view.redrawThread.start();
	}
}
