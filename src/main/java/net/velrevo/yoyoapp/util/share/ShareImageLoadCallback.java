/*
 * Links an image load to the share. Each outcome ends in one call to shareInBackground: with a
 * file path after a load, and with null after a failure or cancellation.
 */
package net.velrevo.yoyoapp.util.share;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.velrevo.yoyoapp.thirdpartsharemodule.OAuthUtil.Token;
import net.velrevo.yoyoapp.util.AppFileUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;

/**
 * The share's remote picture, once loaded, is kept in a file and shared from there; without it the
 * share goes out as text.
 */
class ShareImageLoadCallback implements ImageLoadingListener {
	final ThirdPartShareManager manager;
	private final Token token;

	ShareImageLoadCallback(ThirdPartShareManager manager, Token token) {
		this.manager = manager;
		this.token = token;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		String dir = AppFileUtils.getStorageDir();
		// The fixed name means each share overwrites the previous picture file.
		MultimediaUtil.saveBitmap(bitmap, dir, "share_image.png");
		manager.shareInBackground(token, dir + "/share_image.png");
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		manager.shareInBackground(token, null);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		manager.shareInBackground(token, null);
	}
}
