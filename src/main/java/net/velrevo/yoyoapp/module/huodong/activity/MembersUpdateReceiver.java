/*
 * Reloads the members list each time an update reaches this receiver, with no search text and the
 * paging the activity currently holds.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.content.Intent;

import net.velrevo.yoyoapp.module.friend.chatmessage.UpdateReceiver;

/**
 * 监听更新请求
 */
class MembersUpdateReceiver extends UpdateReceiver {

	/**
	 * 外部类
	 */
	final MembersActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            外部类
	 */
	MembersUpdateReceiver(MembersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdate(Intent intent) {
		activity.loadMembers(activity.type, null);

		return;
	}
}
