/*
 * Caches a grid cell's image and check icon, stored as the view's tag, so recycled views skip
 * findViewById.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.widget.ImageView;

import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;

class BackgroundViewHolder {
    public RoundedImageView image;
    public ImageView icon;
    final BackgroundGridAdapter owner;

    BackgroundViewHolder(final BackgroundGridAdapter owner) {
        this.owner = owner;
    }
}
