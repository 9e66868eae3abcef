/*
 * Switches the detail poster to CENTER_CROP. FaceImageLoadingListener posts it to the view once an
 * image has loaded.
 */
package net.velrevo.yoyoapp.module.facecenter;

import android.widget.ImageView;

class FaceImageCenterCropRunnable implements Runnable {
    final FaceImageLoadingListener listener;

    FaceImageCenterCropRunnable(FaceImageLoadingListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.activity.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
