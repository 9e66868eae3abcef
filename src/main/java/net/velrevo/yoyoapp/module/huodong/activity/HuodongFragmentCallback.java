/*
 * Status-change callback for a fragment; on confirm it asks the detail activity to reload the
 * current activity by id, passing true as the first argument, the same call tab 0 makes when no
 * detail is cached.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import net.velrevo.yoyoapp.module.huodong.fragment.StatusChangeCallback;

class HuodongFragmentCallback implements StatusChangeCallback {

	final HuodongDetailActivity activity;
	
	HuodongFragmentCallback(HuodongDetailActivity activity) {
		this.activity = activity;
	}	
	
	@Override
	public void onConfirm() {
		activity.requestDetailById(true, activity.activityId);
	}

}
