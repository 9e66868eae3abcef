/*
 * Puts the default room12 drawable into the zone header's background image when the cover fails to
 * load, or when it completes with no bitmap. The start and cancel callbacks do nothing. It reaches
 * the image view through the activity it was given, not through the view passed to the callbacks.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.velrevo.yoyoapp.R;

/**
 * Falls back to the default zone cover when the cover image can't be loaded.
 */
class ZoneImageLoadingListener implements ImageLoadingListener {

	final PersonalZoneActivity activity;

	ZoneImageLoadingListener(PersonalZoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		activity.zoneTopView.backgroundImage.setImageResource(R.drawable.room12);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A completed load with a null bitmap is treated like a failure; with a non-null bitmap
		// nothing is done here.
		if (loadedImage == null) {
			activity.zoneTopView.backgroundImage.setImageResource(R.drawable.room12);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
