/*
 * Listens to Universal Image Loader for the image shown in the cut screen. A completed load puts
 * the bitmap into the activity's imageView. A failed or cancelled load only hides the loading
 * hint. Every end path hides the hint.
 */
package net.velrevo.yoyoapp.module.image;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;

class CutImageLoadingListener implements ImageLoadingListener {
    final CutImageActivity activity;

    CutImageLoadingListener(CutImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        LoadingHint.hideHint();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        LoadingHint.hideHint();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        try {
            // bitmapLoaded is set only for a non-null bitmap that is not recycled. The image view
            // is still given whatever came back, even null.
            if (loadedImage != null && !loadedImage.isRecycled()) {
                activity.bitmapLoaded = true;
            }
            activity.imageView.setImageBitmap(loadedImage);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // The hint is hidden here in finally, so it goes away even if setting the bitmap
            // throws.
            LoadingHint.hideHint();
        }
    }

}
