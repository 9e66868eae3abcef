/*
 * Opens a full-screen preview of a grid's images when one cell is clicked. onClick checks that the
 * position holds an image with a url or a thumbnail and tells the grid's item listener.
 * showPreview then builds the list of viewable images, caches the clicked cell's bitmap under its
 * sized thumbnail url, and hands the list to ShowImageWindow.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.ui.showimage.ImageInfo;
import net.velrevo.yoyoapp.ui.showimage.ShowImageWindow;
import net.velrevo.yoyoapp.util.StringUtils;

public class GridImageClickListener implements View.OnClickListener {

	/**
	 * Reused across clicks: it is cleared and refilled on each preview rather than reallocated.
	 */
	ArrayList<ImageInfo> imageInfos;
	final GridImageView view;
	private int position;

	public GridImageClickListener(GridImageView gridImageView, int position) {
		this.view = gridImageView;
		this.position = position;
	}

	@SuppressLint("NewApi")
	protected void showPreview(View view, int selected) {
		if (imageInfos == null) {
			imageInfos = new ArrayList<ImageInfo>();
		} else {
			imageInfos.clear();
		}

		// Entries with neither url nor thumbnail are skipped, so preview indices can lag grid
		// indices. If image 0 is empty and image 2 is clicked, previewIndex becomes 1.
		int previewIndex = 0;
		for (int i = 0; i < this.view.images.size(); i++) {
			if (TextUtils.isEmpty(this.view.images.get(i).url)
					&& TextUtils.isEmpty(this.view.images.get(i).thm)) {
				continue;
			}
			ImageInfo imageInfo = new ImageInfo();
			imageInfo.thumbUrl = this.view.images.get(i).thm;
			imageInfo.url = this.view.images.get(i).url;
			imageInfo.objectId = this.view.tag;
			imageInfos.add(imageInfo);

			String cacheUrl = StringUtils.getSizedImageUrl(
					StringUtils.getImageUrl(this.view.images.get(i).thm, 0), false,
					(int) this.view.cellWidth, (int) this.view.cellHeight);
			imageInfo.cacheUrl = cacheUrl;
			if (selected == i) {
				previewIndex = imageInfos.size() - 1;
				// When no bitmap is cached for the clicked image, the cell's current
				// BitmapDrawable bitmap is cached under cacheUrl, unless it has been recycled.
				Bitmap bitmap = YoYoApplication.getInstance().getCachedBitmap(cacheUrl);
				if (bitmap == null) {
					Drawable drawable = ((ImageView) view).getDrawable();
					if (drawable != null && drawable instanceof BitmapDrawable) {
						bitmap = ((BitmapDrawable) drawable).getBitmap();
					}
					if (bitmap != null && !bitmap.isRecycled()) {
						YoYoApplication.getInstance().cacheBitmap(cacheUrl, bitmap);
					}
				}
			}
		}

		int size = (int) this.view.getResources().getDimension(R.dimen.a_10);
		ShowImageWindow.startShowImage(view, imageInfos, previewIndex,
				this.view.columnCount, size, size, this.view.selectedIndex);
	}

	@Override
	public void onClick(View v) {
		// A position past the end of images, or a cell with neither thumbnail nor url, ignores the
		// click entirely, including the item listener.
		if (position < view.images.size()
				&& (!TextUtils.isEmpty(this.view.images.get(position).thm) || !TextUtils
						.isEmpty(this.view.images.get(position).url))) {

			if (view.itemListener != null) {
				view.itemListener.onItemClick(position, v);
			}
			showPreview(v, position); // 显示预览界面
		}

	}
}
