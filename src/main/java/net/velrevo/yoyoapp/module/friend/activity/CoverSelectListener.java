package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.util.ImagePicker;

/**
 * The rows of R.array.chang_cover_text_array, in order: network pictures (the preset list), the
 * album, the camera, and the default cover (an empty url, handled like a picked preset).
 */
class CoverSelectListener implements AdapterView.OnItemClickListener {

	final ChangeCoverActivity activity;

	CoverSelectListener(ChangeCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			ChooseNetBackgroundsActivity.startForResult(activity, activity.getCurrentCoverUrl(), true,
					activity.getChooseTitle(), activity.coverType, ChangeCoverActivity.coverRequestCode);
			break;
		case 1:
			ImagePicker.openLocalImageDefault(activity);
			break;
		case 2:
			activity.coverUri = ImagePicker.takePhoto(activity);
			break;
		case 3:
			Intent data = new Intent();
			data.putExtra("url", "");
			activity.onActivityResult(ChangeCoverActivity.coverRequestCode, 0, data);
			break;
		default:
			break;
		}
	}
}
