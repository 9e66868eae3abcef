/*
 * Receives image-loader callbacks for GetChatBackgroundTask and, once a bitmap arrives, wraps it
 * in a RoundedDrawable cropped to fill and sets it as the task's window background. The other
 * callbacks do nothing, so the default background stays.
 */
package net.velrevo.yoyoapp.module.friend.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.velrevo.yoyoapp.ui.roundedimageview.RoundedDrawable;

class ChatBackgroundLoadingListener implements ImageLoadingListener {
	final GetChatBackgroundTask task;

	ChatBackgroundLoadingListener(GetChatBackgroundTask task) {
		this.task = task;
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
			try {
				RoundedDrawable bg = new RoundedDrawable(loadedImage);
				bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Any error here is swallowed and the current background is kept.
				task.bgView.setBackgroundDrawable(bg);
			} catch (Throwable e) {
			}
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
