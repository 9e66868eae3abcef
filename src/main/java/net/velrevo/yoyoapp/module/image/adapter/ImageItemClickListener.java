package net.velrevo.yoyoapp.module.image.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;

/**
 * Told of a tap on one image of a grid: view is the grid cell, item the image it shows.
 */
public interface ImageItemClickListener {
	public void onImageClick(View view, AttachImageItem item);
}
