package net.velrevo.yoyoapp.ui.showimage;

import android.graphics.Bitmap;
import android.view.View;

import net.velrevo.yoyoapp.util.ImageLoadingAdapter;

/** When the current page's full image has loaded, the closing animation uses it too. */
class PagerImageListener extends ImageLoadingAdapter {

	final ShowImageWindow window;

	PagerImageListener(ShowImageWindow window) {
		this.window = window;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null && window.currentInfo != null && imageUri != null
				&& imageUri.equals(window.currentInfo.url) && window.imageView != null) {
			window.imageView.setImageBitmap(loadedImage);
		}
	}
}
