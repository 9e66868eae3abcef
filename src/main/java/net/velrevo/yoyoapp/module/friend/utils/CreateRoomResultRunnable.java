/*
 * Carries a create-room outcome onto the activity's UI thread: start stores the success and limit
 * flags, then posts CreateRoomUtil's shared runnable, whose run calls onSuccess or onFailure(true,
 * isLimited).
 */
package net.velrevo.yoyoapp.module.friend.utils;

class CreateRoomResultRunnable implements Runnable {
	final CreateRoomUtil createRoomUtil;
	boolean isSuccess;
	boolean isLimited;
	
	CreateRoomResultRunnable(CreateRoomUtil createRoomUtil) {
		this.createRoomUtil = createRoomUtil;
		isSuccess = false;
		isLimited = false;
	}
	
	@Override
	public void run() {
		if (isSuccess)
			createRoomUtil.onSuccess();
		else
			createRoomUtil.onFailure(true, isLimited);
	}
	
	public void start(boolean isSuccess, boolean isLimited) {
		this.isSuccess = isSuccess;
		this.isLimited = isLimited;
		createRoomUtil.activity.runOnUiThread(createRoomUtil.runnable);
	}

}
