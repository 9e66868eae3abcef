/*
 * Holds one album row's cover, name and count views and the adapter that created it, so a reused
 * row can be rebound.
 */
package net.velrevo.yoyoapp.module.image.adapter;

import android.widget.TextView;

import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;

class AlbumViewHolder {
	
	public RoundedImageView cover;
	public TextView nameView;
	public TextView countView;
	final LocalAlbumAdapter owner;

	AlbumViewHolder(final LocalAlbumAdapter adapter) {
		owner = adapter;
	}
	
}
