/*
 * Reacts to update broadcasts on the activity detail screen. On the first tab it posts a
 * ReloadRunnable holding this receiver to run after 1000 ms; on any other tab it only clears
 * isLoading.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.content.Intent;

import net.velrevo.yoyoapp.module.friend.chatmessage.UpdateReceiver;

class DetailUpdateReceiver extends UpdateReceiver {

	final HuodongDetailActivity activity;

	DetailUpdateReceiver(HuodongDetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	@Override
	public void onUpdateReceived(Intent intent) {
		if (activity.tabPager.getCurrentTab() == 0) {
			activity.titlebar.postDelayed(new ReloadRunnable(this), 1000);
		} else {
			activity.isLoading = false;
		}
	}
}
