/*
 * Closes the chat settings screen on the UI thread; SyncRoomInfoThread posts it only after finding
 * the blacklist condition true.
 */
package net.velrevo.yoyoapp.module.friend.activity;

class FinishSettingsRunnable implements Runnable {

	final SyncRoomInfoThread thread;

	FinishSettingsRunnable(SyncRoomInfoThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.finish();

	}

}
