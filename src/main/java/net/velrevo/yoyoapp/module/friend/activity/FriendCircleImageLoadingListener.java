/*
 * Falls back to the default cover drawable on the friend-circle header when the background image
 * can't be shown. That happens when loading fails or when it completes without a bitmap. Started
 * and cancelled events leave the view unchanged.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.velrevo.yoyoapp.R;

class FriendCircleImageLoadingListener implements ImageLoadingListener {
	final FriendCircleActivity activity;
	FriendCircleImageLoadingListener(FriendCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		activity.headerBgView.setImageResource(R.drawable.room12);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A completed load that yields a null bitmap is treated the same as a failure.
		if (loadedImage == null) {
			activity.headerBgView.setImageResource(R.drawable.room12);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
