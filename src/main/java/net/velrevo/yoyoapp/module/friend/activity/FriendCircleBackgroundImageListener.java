/*
 * Image-loading callback for a new friend-circle cover. It hides the loading hint however loading
 * ends: completed, failed or cancelled. The start event does nothing, so the hint stays visible
 * while the image downloads.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;

class FriendCircleBackgroundImageListener implements ImageLoadingListener {
	final FriendCircleBackgroundHandler handler;
	FriendCircleBackgroundImageListener(FriendCircleBackgroundHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		LoadingHint.hideHint();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		LoadingHint.hideHint();
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		LoadingHint.hideHint();
	}
}
