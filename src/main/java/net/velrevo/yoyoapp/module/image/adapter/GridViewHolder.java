/*
 * Holds one grid cell's thumbnail, selection box and video marker views and the adapter that
 * created it, so a reused cell can be rebound.
 */
package net.velrevo.yoyoapp.module.image.adapter;

import android.widget.ImageView;

import net.velrevo.yoyoapp.ui.ScaleImageView;

class GridViewHolder {

	final ImageGridAdapter owner;

	GridViewHolder(final ImageGridAdapter adapter) {
		owner = adapter;
	}

	ImageView videoView;
	ImageView selectView;
	ScaleImageView thumb;

}
