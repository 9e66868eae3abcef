/*
 * Applies the room's stored show-nickname setting to the chat adapter on the UI thread, once the
 * background query has finished.
 */
package net.velrevo.yoyoapp.module.friend.activity;

class GroupChatNickNameRunnable implements Runnable {
	final RoomSyncTask nickNameThread;
	private final boolean showNickName;
	GroupChatNickNameRunnable(RoomSyncTask thread, boolean showName) {
		this.nickNameThread = thread;
		this.showNickName = showName;
	}

	@Override
	public void run() {
		this.nickNameThread.activity.adapter.setShowNicknames(this.showNickName);
	}
}
