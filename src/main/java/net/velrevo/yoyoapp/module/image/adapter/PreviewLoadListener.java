/*
 * Tracks the screen-sized load of a local preview page. On completion or cancellation it hides the
 * page's spinner. On failure it hands a PreviewFailRunnable to the UI thread, which shows the
 * failure image.
 */
package net.velrevo.yoyoapp.module.image.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoView;

class PreviewLoadListener implements ImageLoadingListener {
	final PreviewPagerAdapter owner;
	private final ProgressBar bar;
	private final PhotoView photoView;


	PreviewLoadListener(PreviewPagerAdapter owner, ProgressBar progress, PhotoView view) {
		this.owner = owner;
		bar = progress;
		photoView = view;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		bar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		bar.setVisibility(View.GONE);
		owner.recycleView(view);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// 获取失败
		// need on ui thread
		final Activity activity = (Activity) owner.context;
		// The adapter's context is cast to Activity here. runOnUiThread runs the runnable at once
		// when already on the UI thread and posts it otherwise.
		activity.runOnUiThread(new PreviewFailRunnable(this, photoView, bar));

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}
}
