/*
 * Takes results from the camera or the media pickers and passes them to Send_DynamicShareActivity
 * with fixed share extras. Request 200 reads its photo Uri from MultimediaUtil, not from the
 * result Intent. Requests 10001 and 10002 read a serialized image list or a video model from the
 * returned data.
 */
package net.velrevo.yoyoapp.module.circle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

import net.velrevo.yoyoapp.common.send.activity.Send_DynamicShareActivity;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.module.video.NetworkVideoItemModel;
import net.velrevo.yoyoapp.util.MultimediaUtil;

public class SelectMultiMediaActivity extends TitleBarActivity {

	/**
	 * The extras shared by every share: type "sav", an empty parent_id and module 31.
	 */
	private Intent buildShareIntent() {
		Intent intent = new Intent(this, Send_DynamicShareActivity.class);
		intent.putExtra("type", "sav");
		intent.putExtra("parent_id", "");
		intent.putExtra("module", 31);
		return intent;
	}

	private void startShareWithImages(String key, ArrayList<AttachImageItem> imageItems) {
		Intent intent = buildShareIntent();
		intent.putExtra(key, imageItems);
		startActivity(intent);
	}

	private void startShareWithVideo(String key, NetworkVideoItemModel videoModel) {
		Intent intent = buildShareIntent();
		intent.putExtra(key, videoModel);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 200 is handled even when data is null, because the Uri comes from
		// MultimediaUtil. It needs RESULT_OK and a non-null path.
		if (requestCode == 200) {
			Uri uri = MultimediaUtil.getUri();
			if (resultCode == Activity.RESULT_OK && uri != null && uri.getPath() != null) {
				Intent shareIntent = new Intent(this, Send_DynamicShareActivity.class);
				shareIntent.putExtra(CircleConstants.getPhotoPathKey(), uri.getPath());
				shareIntent.putExtra("type", "sav");
				shareIntent.putExtra("parent_id", "");
				shareIntent.putExtra("module", 31);
				startActivity(shareIntent);
			}
		} else if (data != null) {
			switch (requestCode) {
			case 10001: {
				ArrayList<AttachImageItem> imageItems = (ArrayList<AttachImageItem>) data
						.getSerializableExtra(CircleConstants.getImageListKey());
				if (imageItems != null) {
					startShareWithImages(CircleConstants.getImageListKey(), imageItems);
				}
				break;
			}
			case 10002: {
				NetworkVideoItemModel videoModel = (NetworkVideoItemModel) data
						.getSerializableExtra(CircleConstants.getVideoKey());
				if (videoModel != null) {
					startShareWithVideo(CircleConstants.getVideoKey(), videoModel);
				}
				break;
			}
			default:
				break;
			}
		}
	}

}
