/*
 * Shows and hides the loading hint around a background download started by BackgroundGridAdapter.
 * When a bitmap arrives, it reports the tapped position to the adapter's item listener.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;

class BackgroundImageListener implements ImageLoadingListener {
    final BackgroundGridAdapter adapter;

    BackgroundImageListener(final BackgroundGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        LoadingHint.hideHint();
        // A failed or cancelled load never reports a click, so the item listener hears of the tap
        // only once the image is available. The hint is hidden on success and on failure, but not
        // on cancel.
        if (loadedImage != null && adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(null, null, adapter.clickedPosition, 2131428410L);
        }
    }


    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        LoadingHint.hideHint();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        LoadingHint.showHint(adapter.context);
    }
}
