/*
 * Runs on the UI thread after LoadTopicThread has loaded pending posts, telling the fragment to
 * refresh topics by status.
 */
package net.velrevo.yoyoapp.module.circle.fragment;

class RefreshRunnable implements Runnable {
	final LoadTopicThread thread;

	RefreshRunnable(LoadTopicThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.fragment.refreshTopicsByStatus();
	}
}
