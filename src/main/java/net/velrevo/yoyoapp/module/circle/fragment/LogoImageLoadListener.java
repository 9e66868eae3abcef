/*
 * Image loader listener for the circle logo. It acts on the fragment's logoImage and not on the
 * view passed in. A loaded bitmap is center-cropped to fill the view, while a failed load is
 * centered without scaling. Start and cancel events are ignored.
 */
package net.velrevo.yoyoapp.module.circle.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class LogoImageLoadListener implements ImageLoadingListener {
	final CircleHomeFragment fragment;

	LogoImageLoadListener(CircleHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		fragment.logoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		fragment.logoImage.setScaleType(ImageView.ScaleType.CENTER);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
}
