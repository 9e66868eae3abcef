package net.velrevo.yoyoapp.module.circle;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.util.ImagePicker;

/**
 * The choice in the "choose image" dialog: 0 takes a photo (its file is kept as imageUri for the
 * crop), 1 opens the local gallery when chooseMode is 1 (in mode 0 the screen opens its own);
 * then the screen is told the choice.
 */
class ChooseImageListener implements AdapterView.OnItemClickListener {
	final UploadFileCommonActivity activity;

	ChooseImageListener(UploadFileCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.chooseDialog.dismiss();
		activity.selectedIndex = position;
		if (position == 0) {
			activity.imageUri = ImagePicker.takePhoto(activity);
		} else if (position == 1 && activity.chooseMode == 1) {
			ImagePicker.openLocalImageDefault(activity);
		}
		activity.onChooseResult(position);
	}
}
