/*
 * Caches the logo, name and flame views of one category row, so recycled rows skip findViewById.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import net.velrevo.yoyoapp.ui.roundedimageview.CircleImageView;

/**
 * 圈子分类列表适配器的 ViewHolder
 */
class ClassifyCircleViewHolder {
	CircleImageView logo;
	TextView name;
	ImageView flame;

}
