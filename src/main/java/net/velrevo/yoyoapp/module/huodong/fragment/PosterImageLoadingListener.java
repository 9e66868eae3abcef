/*
 * Sets the poster's scale type as its image load ends. CENTER_CROP is used once an image has
 * loaded, so it fills the view. CENTER is used when loading fails or is cancelled, so the
 * remaining drawable is centered unscaled. The start of loading leaves the scale type unchanged.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PosterImageLoadingListener implements ImageLoadingListener {

  final HuodongDetailFragment fragment;

  PosterImageLoadingListener(HuodongDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadingCancelled(String imageUri, View view) {
    fragment.posterImage.setScaleType(ImageView.ScaleType.CENTER);
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    fragment.posterImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
  }

  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    fragment.posterImage.setScaleType(ImageView.ScaleType.CENTER);
  }

  @Override
  public void onLoadingStarted(String imageUri, View view) {
    
  }

}
