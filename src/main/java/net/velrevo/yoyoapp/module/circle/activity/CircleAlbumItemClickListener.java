/*
 * Forwards taps on album grid items to the owning CircleAlbumActivity, which previews the image at
 * the tapped position using the tapped view.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;
import android.widget.AdapterView;

class CircleAlbumItemClickListener implements AdapterView.OnItemClickListener {

	final CircleAlbumActivity activity;

	CircleAlbumItemClickListener(CircleAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.previewImage(position, view);
	}
	
}
