/*
 * Runs on the UI thread after CircleSaveThread finishes and enters the main screen with the user
 * id and password held by the registering activity.
 */
package net.velrevo.yoyoapp.module.main;

class CircleDoneRunnable implements Runnable {

	final CircleSaveThread saveThread;

	CircleDoneRunnable(CircleSaveThread thread) {
		this.saveThread = thread;
	}

	@Override
	public void run() {
		// 圈子列表获取完毕
		saveThread.handler.registerActivity.enterMainScreen(saveThread.handler.registerActivity.userId,
				saveThread.handler.registerActivity.password);
	}

}
