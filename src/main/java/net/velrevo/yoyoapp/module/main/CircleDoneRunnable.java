package net.velrevo.yoyoapp.module.main;

class CircleDoneRunnable implements Runnable {

	final CircleSaveThread saveThread;

	CircleDoneRunnable(CircleSaveThread thread) {
		this.saveThread = thread;
	}

	@Override
	public void run() {
		// 圈子列表获取完毕
		saveThread.handler.registerActivity.login( saveThread.handler.registerActivity.loginAccount,
				saveThread.handler.registerActivity.loginPassword);
	}

}
