/*
 * Sets the poster's scale type from the outcome of the image load. A cancelled or failed load
 * leaves it at CENTER, while a completed load posts FaceImageCenterCropRunnable to switch it to
 * CENTER_CROP.
 */
package net.velrevo.yoyoapp.module.facecenter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class FaceImageLoadingListener implements ImageLoadingListener {
    final FaceDetailActivity activity;

    FaceImageLoadingListener(FaceDetailActivity activity) {
        this.activity = activity;
    }

    public void onLoadingCancelled(String imageUri, View view) {
        activity.posterImageView.setScaleType(ImageView.ScaleType.CENTER);
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // View.post queues the change to run later on the UI thread instead of changing it inside
        // the loader callback.
        activity.posterImageView.post(new FaceImageCenterCropRunnable(this));
    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.posterImageView.setScaleType(ImageView.ScaleType.CENTER);
    }

    public void onLoadingStarted(String imageUri, View view) {
    }
}
