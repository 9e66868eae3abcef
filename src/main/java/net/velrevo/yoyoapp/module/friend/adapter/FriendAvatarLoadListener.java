/*
 * Feeds finished avatar loads from the image loader into the owning FriendAdapter's bitmapCache.
 * The start, failure and cancel callbacks do nothing, so only successful loads leave a trace.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.SoftReference;

import net.velrevo.yoyoapp.util.StringUtils;

/**
 * Keeps each loaded avatar in the FriendAdapter's soft-reference cache, under the key loadAvatar
 * looks it up by.
 */
class FriendAvatarLoadListener implements ImageLoadingListener {

	final FriendAdapter owner;

	FriendAvatarLoadListener(FriendAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			// The key goes through StringUtils.toCacheKey rather than the raw URI. The
			// SoftReference lets the garbage collector reclaim the bitmap, so a later lookup may
			// find the reference cleared.
			owner.bitmapCache.put(StringUtils.toCacheKey(imageUri), new SoftReference<Bitmap>(loadedImage));
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
