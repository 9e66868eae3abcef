package net.velrevo.yoyoapp.ui.showimage;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

import net.velrevo.yoyoapp.util.ImageLoadingAdapter;
import net.velrevo.yoyoapp.util.ToastUtil;

/** Tells the user when an image of the viewer could not be loaded. */
class ImageLoadingHandler extends ImageLoadingAdapter {

	final ShowImageWindow window;

	ImageLoadingHandler(ShowImageWindow window) {
		this.window = window;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if (!window.isFinishing()) ToastUtil.showToast("图片加载失败");
	}
}
