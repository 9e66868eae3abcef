/*
 * Shows the image for a group or user id in an ImageView, trying the application's bitmap cache
 * before starting a load. The id goes through StringUtils.resolveUri, with the head flag passed as
 * 1 or 0, to form the URL that serves as both the cache key and the load URI. On a cache miss the
 * load goes to MultimediaUtil.loadBigImage with an ImageViewLoadingListener. That listener later
 * caches the bitmap under the same URL, so the next call for that id is served from the cache.
 */
package net.velrevo.yoyoapp.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import net.velrevo.yoyoapp.module.YoYoApplication;

/**
 *
 * imageview 展示的类
 * *
 */
public class ImageDisplayUtil {

    private static ImageLoadingAdapter defaultLoadingListener = new ImageLoadingAdapter();

    public static void displayImage(String groupOrUserId, ImageView imageView, int defaultImagePath, boolean isHead, ImageLoadingAdapter pickDefDisplayLoadingListener,
                                    ImageLoadingProgressListener progressListener) {
        // Without a view or an id there is nothing to show and no URL to build, so the call does
        // nothing.
        if (imageView == null || groupOrUserId == null) {
            return;
        }
        String newUrl = StringUtils.resolveUri(groupOrUserId, isHead ? 1 : 0);
        Bitmap image = YoYoApplication.getInstance().getCachedBitmap(newUrl);
        // A recycled bitmap cannot be drawn, so it is treated as a cache miss and the image is
        // loaded again.
        if (image != null && !image.isRecycled()) {
            if (pickDefDisplayLoadingListener != null) {
                pickDefDisplayLoadingListener.onLoadingComplete(newUrl, imageView, image);
            }
            if (imageView != null) {
                imageView.setImageBitmap(image);

            }
            // A cache hit reports progress as -1, -1, with no real byte counts behind it.
            if (progressListener != null) {
                progressListener.onProgressUpdate(newUrl, imageView, -1, -1);
            }
            return;
        }
        if (imageView == null) {
            if (pickDefDisplayLoadingListener == null) {
                pickDefDisplayLoadingListener = defaultLoadingListener;
            }
            MultimediaUtil.loadImage(newUrl, pickDefDisplayLoadingListener, isHead);
        } else {
            // The requested decode size is the screen's short side by its long side, and
            // defaultImagePath is also handed to the listener so it can be shown if the load is
            // cancelled or fails.
            MultimediaUtil.loadBigImage(newUrl, new ImageSize(DisplayUtils.getScreenShortSide(), DisplayUtils.getScreenLongSide()), defaultImagePath, new ImageViewLoadingListener(defaultImagePath, imageView,
                    progressListener), progressListener);
        }
    }

}
