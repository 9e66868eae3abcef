/*
 * Runs on its own thread and counts the view's countdownMillis down in 60 ms ticks. On each tick
 * it steps the particle speeds and the frame delay through the view's tables, then restores 3000
 * and marks the countdown done.
 */
package net.velrevo.yoyoapp.ui.interestkindview;

class CountdownTask implements Runnable {
	final InterestKindView view;

	CountdownTask(InterestKindView view) {
		this.view = view;
	}

	public void run() {
		int index = 0;
		while (view.countdownMillis > 0) {
			try {
				Thread.sleep(60);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			view.countdownMillis -= 60;
			if (index < view.delays.length) {
				for (Particle p : view.particles) {
					// Reads speeds from the end backwards, so index 0 takes 15 and later ticks
					// slow toward 4; from 3000 ms there are only 50 ticks, so entries 0 to 49 are
					// used.
					p.speed = view.speeds[view.speeds.length - index - 1];
				}
				view.postInvalidate();
				view.frameDelay = view.delays[index];
				index++;
			}
		}
		view.countdownMillis = 3000;
		view.countdownDone = true;
	}
}
