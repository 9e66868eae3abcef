package net.velrevo.yoyoapp.module.facecenter;

import android.widget.ImageView;

/**
 * Switches the poster to centre crop once a real image is in place.
 */
class FaceImageCenterCropRunnable implements Runnable {
    final FaceImageLoadingListener listener;

    FaceImageCenterCropRunnable(FaceImageLoadingListener paramFaceImageLoadingListener) {
        listener = paramFaceImageLoadingListener;
    }

    public void run() {
        listener.activity.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
