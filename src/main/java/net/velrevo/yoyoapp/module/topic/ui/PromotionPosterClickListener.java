/*
 * Shows the promotion poster in the full-screen image window when it is clicked. The listener
 * splits posterUrl on '#' into a full image and a thumbnail. If nothing is cached yet, it caches
 * the cover image's current bitmap under the sized thumbnail url. It then opens a preview holding
 * just that one image.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.ui.showimage.ImageInfo;
import net.velrevo.yoyoapp.ui.showimage.ShowImageWindow;
import net.velrevo.yoyoapp.util.StringUtils;

class PromotionPosterClickListener implements View.OnClickListener {
	final ActivityPromotionDisplayView view;

	PromotionPosterClickListener(ActivityPromotionDisplayView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();
		ImageInfo imageInfo = new ImageInfo();
		// For "a#b" the url is a and the thumbnail is b. Without a '#', both take the whole
		// string.
		String[] temp = view.activity.posterUrl.split("#");

		if (temp == null) {
			imageInfo.thumbUrl = view.activity.posterUrl;
			imageInfo.url = view.activity.posterUrl;
		} else if (temp.length == 1) {
			imageInfo.thumbUrl = temp[0];
			imageInfo.url = temp[0];
		} else {
			imageInfo.thumbUrl = temp[1];
			imageInfo.url = temp[0];
		}
		imageInfo.objectId = view.sourceTag;
		images.add(imageInfo);

		int size = (int) view.getResources().getDimension(R.dimen.a_10);
		// The cache key asks for the thumbnail at 23.7 by 30.8 units of the a_10 dimension. With a
		// 10 px unit that is 237 by 308 px.
		String cacheUrl = StringUtils.getSizedImageUrl(
				StringUtils.getImageUrl(imageInfo.thumbUrl, 0), false, (int) (23.7 * size),
				(int) (30.8 * size));
		imageInfo.cacheUrl = cacheUrl;
		Bitmap bitmap = YoYoApplication.getInstance().getCachedBitmap(cacheUrl);

		if (bitmap == null) {
			Drawable drawable = view.coverImage.getDrawable();
			if (drawable != null && drawable instanceof BitmapDrawable) {
				bitmap = ((BitmapDrawable) drawable).getBitmap();
			}
			if (bitmap != null && !bitmap.isRecycled()) {
				YoYoApplication.getInstance().cacheBitmap(cacheUrl, bitmap);
			}
		}

		ShowImageWindow.startShowImage(view.coverImage, images, 0, 1,
				size, size, 4);
	}
}
