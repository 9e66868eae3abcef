/*
 * Sets the home fragment's coverImage scale type when its image load ends. It goes through the
 * fragment's field, not the view passed in. A load that only starts or is cancelled leaves the
 * scale type as it was.
 */
package net.velrevo.yoyoapp.module.circle.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Cover image scale type follows the load result: CENTER_CROP on success, CENTER on failure.
 */
class CoverImageLoadListener implements ImageLoadingListener {
	final CircleHomeFragment fragment;

	CoverImageLoadListener(CircleHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// CENTER shows whatever drawable the view then holds at its own size, without cropping or
		// stretching it to fill.
		fragment.coverImage.setScaleType(ImageView.ScaleType.CENTER);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// CENTER_CROP fills the cover area with the loaded bitmap, keeping its aspect ratio and
		// trimming the edges that overflow.
		fragment.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
