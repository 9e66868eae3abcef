/*
 * After a cover image upload, passes the uploaded URL to the activity to update the zone
 * background when the upload succeeded. A null or failed result only hides the loading hint.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.upload.UploadCallback;
import net.velrevo.yoyoapp.common.upload.UploadResult;

class FriendCircleUploadListener implements UploadCallback {
	final FriendCircleActivity activity;

	FriendCircleUploadListener(FriendCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onExecuted(UploadResult result) {
		if (result != null && result.isSuccess()) {
			this.activity.updateZoneBackground(result.getUrl());
		} else {
			LoadingHint.hideHint();
		}
	}
}
