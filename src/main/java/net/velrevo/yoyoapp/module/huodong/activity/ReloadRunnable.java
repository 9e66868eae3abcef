/*
 * Runnable that reloads the detail activity's data with false as the first argument, then clears
 * the members fragment's silent flag so members reload on the next visit.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

class ReloadRunnable implements Runnable {
	final DetailUpdateReceiver holder;
	
	ReloadRunnable(DetailUpdateReceiver holder) {
		this.holder = holder;
	}
	
	@Override
	public void run() {
		// 请求网络数据
		holder.activity.requestDetailById(false, holder.activity.activityId);
		holder.activity.membersFragment.setSilent(false);
	}
}
