package net.velrevo.yoyoapp.module.friend.activity;

/**
 * Posted by SyncRoomInfoThread to close the settings activity on the UI thread.
 */
class FinishActivityRunnable2 implements Runnable {

	final SyncRoomInfoThread thread;

	FinishActivityRunnable2(SyncRoomInfoThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.finish();

	}

}
