package net.velrevo.yoyoapp.module.facecenter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.velrevo.yoyoapp.ui.roundedimageview.PostRoundedImageView;

/**
 * Failed or cancelled loads keep the placeholder centered; a loaded image is switched to cropping.
 */
class PosterImageLoadingListener implements ImageLoadingListener {
    final PosterPagerAdapter adapter;
    private final PostRoundedImageView view;

    PosterImageLoadingListener(PosterPagerAdapter paramPosterPagerAdapter, PostRoundedImageView paramPostRoundedImageView) {
        adapter = paramPosterPagerAdapter;
        this.view = paramPostRoundedImageView;
    }

    @Override
    public void onLoadingCancelled(String paramString, View paramView) {
        this.view.setScaleType(ImageView.ScaleType.CENTER);
    }

    @Override
    public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap) {
        // Posted to the view so the scale type changes on the UI thread.
        this.view.post(new PosterScaleTask(this, this.view));
    }

    @Override
    public void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason) {
        this.view.setScaleType(ImageView.ScaleType.CENTER);
    }

    @Override
    public void onLoadingStarted(String paramString, View paramView) {
    }
}
