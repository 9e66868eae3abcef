/*
 * Compose screen for sharing as a dynamic post. The send type comes from the launching Intent and
 * defaults to friend post. Preselected images are added, sync starts unchecked, video adding is
 * hidden, and sync-view mode 2 is used.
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

public class Send_DynamicShareActivity extends SendActivity {

	
	private String selectedImage;
	private List<AttachImageItem> selectedImages;
	private NetworkVideoItemModel selectedVideo;

		@Override
	protected void findView() {
		super.findView();
	}

	@Override
	protected String getHuodongId() {
		return super.getHuodongId();
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);

		selectedImage = intent.getStringExtra(CircleConstants.getSelectedImageKey());
		selectedImages = (ArrayList<AttachImageItem>) intent.getSerializableExtra(CircleConstants.getSelectedImagesKey());
		// Type 3, friend post, applies when the caller passes no "sendType".
		sendType = intent.getIntExtra("sendType", SendHelper.COMMON_SEND_SEND_FRIEND_POST);
	}

	@Override
	protected void bindData() {
		super.bindData();
		// Sync starts unchecked here, unlike the activity share screen.
		setCheck(false);
		this.addImage(selectedImage);
		this.addImages(selectedImages);
		showAddVideoView(View.GONE);
		setSyncViewVisible(2);
		addContentView.setAddContentHintTextViewVisiblility(View.GONE);
		showAddViewsWithoutVideo();
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.share);
	}

	@Override
	public void showGenderDialog() {
		finish();
	}
}
