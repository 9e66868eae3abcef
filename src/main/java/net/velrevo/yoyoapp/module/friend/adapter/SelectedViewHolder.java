/*
 * Holds the portrait view of one selected-item cell, stored as the row's tag.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.widget.ImageView;

class SelectedViewHolder {
	public ImageView image;
}
