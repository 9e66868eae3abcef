/*
 * Load listener that puts the result of an image load into one ImageView and reports it to an
 * optional progress listener. A successful load stores the bitmap in the application cache under
 * the load URI, which is the key ImageDisplayUtil checks before loading. A cancelled or failed
 * load shows the fallback drawable and reports progress as -1, -1, while success reports 100, 100.
 */
package net.velrevo.yoyoapp.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import net.velrevo.yoyoapp.module.YoYoApplication;

class ImageViewLoadingListener implements ImageLoadingListener {
    /**
     * Drawable resource shown on cancel or failure; 0 means none, and the view is left as it is.
     */
    private final int defaultImagePath;
    private final ImageView imageView;
    private final ImageLoadingProgressListener progressListener;

    ImageViewLoadingListener(int defaultImagePath, ImageView imageView, ImageLoadingProgressListener progressListener) {
        this.defaultImagePath = defaultImagePath;
        this.imageView = imageView;
        this.progressListener = progressListener;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if (defaultImagePath != 0) {
            imageView.setImageResource(defaultImagePath);
        }
        if (progressListener != null) {
            progressListener.onProgressUpdate(imageUri, imageView, -1, -1);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Caching comes before display, so the bitmap is in the cache even when no view is
        // attached.
        YoYoApplication.getInstance().cacheBitmap(imageUri, loadedImage);
        if (imageView != null) {
            imageView.setImageBitmap(loadedImage);
        }
        if (progressListener != null) {
            progressListener.onProgressUpdate(imageUri, imageView, 100, 100);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (defaultImagePath != 0) {
            imageView.setImageResource(defaultImagePath);
        }
        if (progressListener != null) {
            progressListener.onProgressUpdate(imageUri, imageView, -1, -1);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }
}
