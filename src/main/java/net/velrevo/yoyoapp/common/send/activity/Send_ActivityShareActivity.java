/*
 * Compose screen for posting into an activity. It takes preselected images from the launching
 * Intent, fixes the activity-post send type, checks sync by default, hides video adding and uses
 * sync-view mode 1.
 */
package net.velrevo.yoyoapp.common.send.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.module.video.NetworkVideoItemModel;

public class Send_ActivityShareActivity extends SendActivity {

	private String selectedImage;
	private List<AttachImageItem> selectedImages;
	private NetworkVideoItemModel selectedVideo;
	@Override
	protected void findView() {
		super.findView();
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		
		selectedImage = intent.getStringExtra(CircleConstants.getSelectedImageKey());
		selectedImages = (ArrayList<AttachImageItem>) intent.getSerializableExtra(CircleConstants.getSelectedImagesKey());
	}

	@Override
	protected void bindData() {
		// Set before super.bindData(), so that call sees the activity-post type.
		sendType = SendHelper.COMMON_SEND_SEND_ACTIVITY_POST;
		super.bindData();
		// Because sync starts checked, getNtf returns the base value unless the user unchecks it.
		setCheck(true);
		showAddVideoView(View.GONE);
		setSyncViewVisible(1);
		this.addImage(selectedImage);
		this.addImages(selectedImages);
		addContentView.setAddContentHintTextViewVisiblility(View.GONE);
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.activity_share);
	}

	@Override
	public void showGenderDialog() {
		finish();
	}
	
	@Override
	public String getNtf() {
		if (!syncView.getIsCheck()) {
			// If we don't sync to circle, return empty string
			return "";
		}
		return super.getNtf();
	}
}
