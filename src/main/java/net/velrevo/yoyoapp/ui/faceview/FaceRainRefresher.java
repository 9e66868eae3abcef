/*
 * Removes its own pending posts from the view, then redraws the view only while its running flag
 * is set.
 */
package net.velrevo.yoyoapp.ui.faceview;

class FaceRainRefresher implements Runnable {
	final FaceRainView rainView;

	FaceRainRefresher(FaceRainView rainView) {
		this.rainView = rainView;
	}

	@Override
	public void run() {
		rainView.removeCallbacks(this);
		if (rainView.running) {
			rainView.invalidate();
		}
	}

}
