/*
 * Switches a poster view to centre-crop once its image has loaded; PosterImageLoadingListener
 * posts it so the change runs on the UI thread.
 */
package net.velrevo.yoyoapp.module.facecenter;

import android.widget.ImageView;

import net.velrevo.yoyoapp.ui.roundedimageview.PostRoundedImageView;

class PosterScaleTask implements Runnable {
    final PosterImageLoadingListener listener;
    private final PostRoundedImageView view;

    PosterScaleTask(PosterImageLoadingListener listener, PostRoundedImageView view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        this.view.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }


}
