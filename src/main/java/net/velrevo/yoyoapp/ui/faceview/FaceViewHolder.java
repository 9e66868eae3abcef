/*
 * Holds one face cell's image and caption views, and is kept as that cell's tag.
 */
package net.velrevo.yoyoapp.ui.faceview;

import android.widget.ImageView;
import android.widget.TextView;

class FaceViewHolder {
	final FaceGridAdapter adapter;
	ImageView image;
	TextView text;

	FaceViewHolder(FaceGridAdapter adapter) {
		this.adapter = adapter;
	}
}
