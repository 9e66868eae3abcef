/*
 * While the view stays active and drawing is enabled, sleeps frameDelay ms, resolves collisions
 * and moves the particles, then posts a redraw.
 */
package net.velrevo.yoyoapp.ui.interestkindview;

class RedrawLoop implements Runnable {
	final InterestKindView view;
	RedrawLoop(InterestKindView view) {this.view = view;}
	public void run() {
		while (view.active) {
			try {
				if (view.drawEnabled) {
					view.drawEnabled = true;
					Thread.sleep(view.frameDelay);
					view.resolveCollisions();
					view.postInvalidate();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}	
			
			
		}
	}
}
