/*
 * Handles taps in the detail activity's picture dialog: position 0 takes a photo and keeps the
 * returned Uri in imageUri, position 1 opens the local image picker, and every tap, any other
 * position included, closes the dialog.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.util.ImagePicker;

class ShareMenuItemClickListener implements AdapterView.OnItemClickListener {

	final HuodongDetailActivity activity;
	
	ShareMenuItemClickListener(HuodongDetailActivity activity) {
		this.activity = activity;
	}	
	
	@Override
	public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
		if (position == 0) {
			activity.imageUri = ImagePicker.takePhoto(activity);
		} else if (position == 1) {
			ImagePicker.openLocalImage(activity, true);
		}
		activity.pictureDialog.dismiss();
	}

}
