/*
 * Caches the name and icon views of one impression grid cell.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImpressionViewHolder {
	public TextView name;
	public ImageView icon;
}
