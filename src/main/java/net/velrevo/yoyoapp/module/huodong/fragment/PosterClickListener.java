/*
 * Opens the full-screen viewer when the activity poster is tapped. The poster URL is split on '#'
 * into a full-image and a thumbnail address inside a single ImageInfo. The bitmap already shown in
 * posterImage is put into the app cache under the sized thumbnail key, unless that key is already
 * filled. That key is also set as the ImageInfo's cacheUrl. ShowImageWindow then opens from the
 * poster view with the one-item list.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.ui.showimage.ImageInfo;
import net.velrevo.yoyoapp.ui.showimage.ShowImageWindow;
import net.velrevo.yoyoapp.util.StringUtils;

class PosterClickListener implements View.OnClickListener {

  final HuodongDetailFragment fragment;

  PosterClickListener(HuodongDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // 重新设定海报对应的ImageInfo对象
    ArrayList<ImageInfo> singleList = new ArrayList<ImageInfo>();
    ImageInfo imageInfo = new ImageInfo();
    // For "a#b", a becomes the full image and b the thumbnail; with no '#', the single URL serves
    // as both.
    String[] splits = fragment.activityDetail.getPosterUrl().split("#");
    // 判断一下大图
    if (splits == null) {
      imageInfo.thumbUrl = fragment.activityDetail.getPosterUrl();
      imageInfo.url = fragment.activityDetail.getPosterUrl();
    } else if (splits.length == 1) {
      imageInfo.thumbUrl = splits[0];
      imageInfo.url = splits[0];
    } else {
      imageInfo.thumbUrl = splits[1];
      imageInfo.url = splits[0];
    }
    imageInfo.objectId = fragment.activityId;
    singleList.add(imageInfo);
    // Corner radius in pixels from the a_10 dimension, passed twice to the viewer.
    int round = (int) fragment.getResources().getDimension(R.dimen.a_10);

    // 拷贝图片
    String cacheUrl = StringUtils.getSizedImageUrl(
        StringUtils.getImageUrl(imageInfo.thumbUrl, 0), false, fragment.posterImage.getWidth(),
        fragment.posterImage.getHeight());
    imageInfo.cacheUrl = cacheUrl;
    Bitmap bitmap = YoYoApplication.getInstance().getCachedBitmap(cacheUrl);
    // The view's bitmap is used only when nothing is cached under the key. A drawable that is not
    // a BitmapDrawable, or a recycled bitmap, leaves the cache unchanged.
    if (bitmap == null) {
      Drawable drawable = fragment.posterImage.getDrawable();
      if(drawable != null && drawable instanceof BitmapDrawable){
        bitmap = ((BitmapDrawable)drawable).getBitmap();
      }
      if(bitmap != null && !bitmap.isRecycled()){
        YoYoApplication.getInstance().cacheBitmap(cacheUrl, bitmap);
      }
    }

    ShowImageWindow.startShowImage(fragment.posterImage, singleList, 0, 1, round, round, 4);
  }
}
