/*
 * Caches the icon and label views of one icon-and-text row.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 图标加文字列表项的 ViewHolder
 */
class ImageTextViewHolder {
	ImageView icon;
	TextView label;
}
