/*
 * Sets the poster view's scale type from the outcome of the image load. A loaded poster is
 * stretched to fill the view, while a cancelled or failed load centers whatever the view holds,
 * unscaled.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CreateResultImageLoadingListener implements ImageLoadingListener {
    final HuodongCreateResultActivity activity;

    CreateResultImageLoadingListener(HuodongCreateResultActivity resultActivity) {
        activity = resultActivity;
    }

    public void onLoadingCancelled(String imageUri, View view) {
        activity.posterImage.setScaleType(android.widget.ImageView.ScaleType.CENTER);
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        activity.posterImage.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.posterImage.setScaleType(android.widget.ImageView.ScaleType.CENTER);
    }

    /**
     * Nothing changes when loading starts, so the earlier scale type stays until the load ends.
     */
    public void onLoadingStarted(String imageUri, View view) {
    }
}
