/*
 * Handles the original-image download of a remote preview page. On success it puts the bitmap into
 * the captured view, and on failure it falls back to the cached thumbnail. A cancelled, completed
 * or failed load each hides the round bar.
 */
package net.velrevo.yoyoapp.module.image.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.ui.RoundProgressBar;

class ThumbLoadListener implements ImageLoadingListener {

	final PreviewPagerAdapter owner;
	private final RoundProgressBar bar;
	private final ImageView imageView;
	private final AttachImageItem item;

	ThumbLoadListener(PreviewPagerAdapter owner, RoundProgressBar progress, ImageView view, AttachImageItem item) {
		this.owner = owner;
		bar = progress;
		imageView = view;
		this.item = item;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		bar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		bar.setVisibility(View.GONE);
		owner.recycleView(imageView);
		// The captured view is set here rather than the view argument that the loader passes.
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// After the bar is hidden, the cached thumbnail is shown; if none is cached, the view
		// keeps what it already showed.
		bar.setVisibility(View.GONE);
		// 获取失败, 加载缩略图
		owner.loadThumb(imageView, item);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

}
