/*
 * Posted by FriendInsertThread so that the circle request is scheduled on the UI thread after the
 * friend ids are stored.
 */
package net.velrevo.yoyoapp.module.main;

class NavigateRunnable implements Runnable {

	final FriendInsertThread insertThread;

	NavigateRunnable(FriendInsertThread thread) {
		this.insertThread = thread;
	}

	@Override
	public void run() {
		insertThread.handler.registerActivity.scheduleCircleRequest();
	}

}
