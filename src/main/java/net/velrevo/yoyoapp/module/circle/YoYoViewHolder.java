package net.velrevo.yoyoapp.module.circle;

import android.widget.TextView;

import net.velrevo.yoyoapp.ui.roundedimageview.CircleImageView;

/**
 * Views every circle row has: the round portrait and the name.
 */
public class YoYoViewHolder {
	public CircleImageView imageView;
	public TextView nameText;
}
