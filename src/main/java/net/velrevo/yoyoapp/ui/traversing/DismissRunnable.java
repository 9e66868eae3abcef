/*
 * Finishes an animated dismiss: closes the popup, drops pending reposts, resets the dismissing
 * flag and clears chosenUsers.
 */
package net.velrevo.yoyoapp.ui.traversing;

class DismissRunnable implements Runnable {

	final CreateGroupWindow window;

	DismissRunnable(CreateGroupWindow window) {
		this.window = window;
	}

	@Override
	public void run() {
		window.dismissWithoutAnimation();
		window.handler.removeCallbacks(this);
		window.dismissing = false;
		window.chosenUsers.clear();
	}
}
