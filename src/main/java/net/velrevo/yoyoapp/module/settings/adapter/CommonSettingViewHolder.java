/*
 * Holds the five child views of one settings row, found once at inflation and reused through the
 * view's tag.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CommonSettingViewHolder {
    public ImageView leftIcon;
    public TextView leftText;
    public TextView rightText;
    public ImageView rightIcon;
    public ImageView rightLeftIcon;
    final CommonSettingAdapter owner;

    CommonSettingViewHolder(final CommonSettingAdapter owner) {
        this.owner = owner;
    }
}
