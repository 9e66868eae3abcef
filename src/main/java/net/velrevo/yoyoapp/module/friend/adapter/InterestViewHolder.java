/*
 * Caches an interest row's name and icon views for reuse by InterestAdapter.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class InterestViewHolder {
	public TextView nameView;
	public ImageView iconView;
}
