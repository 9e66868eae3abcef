/*
 * Adjusts the scale type of a grid cell's poster when its network image load ends. A completed
 * image is center-cropped, while a failed load keeps the placeholder stretched with FIT_XY. Start
 * and cancel events are ignored. The listener acts on the holder's poster view, not on the view
 * the loader passes in.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PosterLoadingListener implements ImageLoadingListener {

    private final GridViewHolder holder;
    final MyInterestingCircleAdapter adapter;

    PosterLoadingListener(MyInterestingCircleAdapter adapter, GridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        holder.poster.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        holder.poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

}
