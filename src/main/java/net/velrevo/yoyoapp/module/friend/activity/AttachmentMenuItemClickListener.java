/*
 * Handles taps on the chat attachment menu by position, and most choices start a picker activity
 * for a result with the request code the chat activity defines. One Intent is reused across taps
 * and is reset before each one.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.common.LocationActivity;
import net.velrevo.yoyoapp.module.image.LocalImageActivity;
import net.velrevo.yoyoapp.module.image.NetworkImageActivity2;
import net.velrevo.yoyoapp.module.video.NetworkVideoActivity2;
import net.velrevo.yoyoapp.util.MultimediaUtil;

class AttachmentMenuItemClickListener implements AdapterView.OnItemClickListener {
	final ChatBaseActivity activity;
	/**
	 * Reused for every tap; created lazily by resetIntent.
	 */
	private Intent intent;

	AttachmentMenuItemClickListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Drops all extras from the reused intent so a flag set by an earlier tap, such as the search
	 * flag, does not carry into the next launch; setClass later replaces the target.
	 */
	private void resetIntent() {
		if (this.intent == null)
			this.intent = new Intent();
		Bundle extras = this.intent.getExtras();
		if (extras != null)
			this.intent.replaceExtras((Bundle) null);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		resetIntent();
		switch (position) {
		case 0:
			// Opens the panel and returns at once, so hideFaceAndGrid below is skipped for this
			// choice only.
			this.activity.popupView.showPanel(true);
			return;
		case 1:
			this.intent.setClass(this.activity.getContext(), LocalImageActivity.class);
			this.intent.putExtra(CircleConstants.getEditFlagKey(), false);
			this.activity.startActivityForResult(this.intent, this.activity.requestPickImage);
			break;
		case 2:{
			// Capture is started by the utility; the returned URI is kept on the activity so the
			// result handler can find the photo.
			this.activity.imageUri = MultimediaUtil.takePhotoOrVideo(this.activity.getContext(), "image");
			break;
		}
		case 3: {
			this.intent.setClass(this.activity.getContext(), NetworkImageActivity2.class);
			this.intent.putExtra(CircleConstants.getEditFlagKey(), false);
			this.activity.startActivityForResult(this.intent, this.activity.requestPickAttachImage);
			break;
		}
		case 4:{
			this.intent.setClass(this.activity.getContext(), NetworkVideoActivity2.class);
			this.intent.putExtra(CircleConstants.getEditFlagKey(), false);
			this.activity.startActivityForResult(this.intent, this.activity.requestPickVideo);
			break;
		}
		case 5:{
			// Only the location picker gets this extra; the reset keeps it off the other launches.
			this.intent.putExtra("search_flag", true);
			this.intent.setClass(this.activity.getContext(), LocationActivity.class);
			this.activity.startActivityForResult(this.intent, this.activity.requestPickLocation);
			break;
		}
		default:
			break;
		}
		// Every position except 0, including unknown ones, ends by hiding the face and grid
		// panels.
		this.activity.popupView.hideFaceAndGrid();
	}
}
