/*
 * Contract a host implements to receive image events: grid binding, list changes with the tapped
 * view, item clicks, position changes, refresh requests, and confirmation with text, location and
 * images.
 */
package net.velrevo.yoyoapp.module.image;

import android.view.View;

import java.util.List;

import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;

public interface ImageSelectCallback {
    public void bindGridView(ImageFragmentGridView gridView);
    public void onImageListChanged(int position, String iconUrl, List<AttachImageItem> images, View targetView);
    public void onImagesConfirmed(String text, String location, List<AttachImageItem> images);
    public void onImageItemClick(int position, View imageView, AttachImageItem image);
    public void onPositionChanged(int position);
    public void refreshImages();
}
