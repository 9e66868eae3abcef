/*
 * Sets a poster image's scale type by load outcome. A cancelled or failed load stays centred,
 * while a completed load posts PosterScaleTask to switch the view to centre-crop.
 */
package net.velrevo.yoyoapp.module.facecenter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.velrevo.yoyoapp.ui.roundedimageview.PostRoundedImageView;

class PosterImageLoadingListener implements ImageLoadingListener {
    final PosterPagerAdapter adapter;
    private final PostRoundedImageView view;

    PosterImageLoadingListener(PosterPagerAdapter adapter, PostRoundedImageView view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View imageView) {
        this.view.setScaleType(ImageView.ScaleType.CENTER);
    }

    @Override
    public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
        // Posting queues the scale change on the UI thread, so it runs after this callback returns
        // rather than inside it.
        this.view.post(new PosterScaleTask(this, this.view));
    }

    @Override
    public void onLoadingFailed(String imageUri, View imageView, FailReason failReason) {
        this.view.setScaleType(ImageView.ScaleType.CENTER);
    }

    @Override
    public void onLoadingStarted(String imageUri, View imageView) {
    }
}
