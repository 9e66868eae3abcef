package net.velrevo.yoyoapp.module.huodong.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Chooses the poster's scale type from the load result: FIT_XY fills the view with the loaded
 * image, and CENTER is used when loading fails or is cancelled.
 */
class CreateResultImageLoadingListener implements ImageLoadingListener {
    final HuodongCreateResultActivity activity;

    CreateResultImageLoadingListener(HuodongCreateResultActivity resultActivity) {
        activity = resultActivity;
    }

    public void onLoadingCancelled(String s, View view) {
        activity.posterImage.setScaleType(android.widget.ImageView.ScaleType.CENTER);
    }

    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        activity.posterImage.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
    }

    public void onLoadingFailed(String s, View view, FailReason failreason) {
        activity.posterImage.setScaleType(android.widget.ImageView.ScaleType.CENTER);
    }

    public void onLoadingStarted(String s, View view) {
    }
}
