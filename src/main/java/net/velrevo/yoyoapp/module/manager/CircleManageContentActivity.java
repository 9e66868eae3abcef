/*
 * Hosts one circle-management screen, chosen by a manage type, as a single fragment in
 * R.id.fragment. A static launcher packs the extras, getIntentData copies them into fields, and
 * bindData sets the title and attaches the fragment for that type, adding the shared circle keys
 * to its arguments. currentFragment is the shared state: back presses, the right title button,
 * forwarded activity results and crop intents all act on it. On leaving, finishWithResult reads
 * values from that fragment and returns them with result code 567.
 */
package net.velrevo.yoyoapp.module.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseFragment;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.TitleBarActivity;
import net.velrevo.yoyoapp.module.circle.bean.CircleDetailModel;
import net.velrevo.yoyoapp.util.BitmapUtils;
import net.velrevo.yoyoapp.util.ImagePicker;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

/**
 * 圈子管理内容页，按管理类型加载对应的Fragment
 */
public class CircleManageContentActivity extends TitleBarActivity {

	/**
	 * Set by switchByManageType; stays null when the manage type matches no case, and most
	 * handlers choose their action by testing its type.
	 */
	private BaseFragment currentFragment;

	/**
	 * Used both to pick the fragment and as the index into the title array.
	 */
	private int manageType = 0;

	private int circleType = YoYoEnum.CircleType.PUBLIC.value;

	private String circleId = "";

	private int isCreator = 0;

	private String creatorName = "";

	/**
	 * Never read from the intent, so every fragment receives 1 under "is_manager".
	 */
	private int isManager = 1;

	private String creatorId;

	private boolean isFromMe = false;

	private CircleDetailModel circleItem;

	/**
	 * These fields and the ones below are returned by finishWithResult; each keeps its default
	 * unless the matching fragment type is current.
	 */
	private int memberCount = 0;

	private int managerCount = 0;
	
	private String myCircleCard;
	
	private String circleDesc;
	
	private boolean isDescChanged = false;
	
	private boolean isMyCardChanged = false;

	private int operateType = -1;
	
	private int endActivity = -1;
	
	private int tipActivity = -1;
	
	private int deletedTopicCount = 0;
	
	/**
	 * context must be an Activity; the result is requested with code 567, and manageType later
	 * selects the fragment.
	 */
	public static void startWithDetails(Context context, int manageType, String circleId, String creatorId, int circleType,
			int isCreator, String creatorName, CircleDetailModel item) {
		Intent intent = new Intent(context, CircleManageContentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("manage_type", manageType);
		bundle.putString("circleId", circleId);
		bundle.putString("creatorId", creatorId);
		bundle.putInt(CircleConstants.CIRCLE_TYPE, circleType);
		bundle.putInt("isCreator", isCreator);
		bundle.putString("creatorName", creatorName);
		bundle.putSerializable("circleItem", item);
		intent.putExtras(bundle);
		((Activity) context).startActivityForResult(intent, 567);
	}
	/**
	 * No circleId, creatorId or circle type is sent, so getIntentData leaves both ids null and
	 * circleType 0.
	 */
	public static void startWithItem(Context context, int manageType,CircleDetailModel item) {
		Intent intent = new Intent(context, CircleManageContentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("manage_type", manageType);
		bundle.putSerializable("circleItem", item);
		intent.putExtras(bundle);
		((Activity) context).startActivityForResult(intent, 567);
	}
	
	
	
	/**
	 * Plain extras still reach getIntentData through getExtras; circle type is not sent, so
	 * circleType becomes 0.
	 */
	public static void startFromMe(Context context, String circleId, int manageType, boolean isFromMe){
		Intent intent = new Intent(context, CircleManageContentActivity.class);
		intent.putExtra("manage_type", manageType);
		intent.putExtra("IS_FROM_ME", isFromMe);
		intent.putExtra("circleId", circleId);
		((Activity) context).startActivityForResult(intent, 567);
	}
	
	/**
	 * The shared keys are added to any bundle already set on the fragment. Every fragment attached
	 * here therefore gets the same shared keys.
	 */
	private void attachFragment(Fragment fragment) {
		// Reusing the existing bundle keeps the caller's keys; a same-named key is overwritten
		// with the activity's value.
		Bundle extras = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
		extras.putString("circleId", circleId);
		extras.putString("creatorId", creatorId);
		extras.putInt(CircleConstants.CIRCLE_TYPE, circleType);
		extras.putInt("is_creator", isCreator);
		extras.putString("creator_name", creatorName);
		extras.putInt("is_manager", isManager);
		extras.putSerializable("circleItem", circleItem);
		extras.putBoolean("IS_FROM_ME", isFromMe);
		fragment.setArguments(extras);

		// replace removes whatever fragment was in the container, so one management screen is
		// shown at a time.
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
	}

	// 设置选中照片地址
	private void applyImagePath(String imagePath) {
		// A null path is also handed to the fragment; only a non-null path that BitmapUtils
		// rejects shows the toast and cancels the choice.
		if (null == imagePath || BitmapUtils.isImageFile(imagePath)) {
			if (currentFragment instanceof CircleBasicInfoFragment) {
				CircleBasicInfoFragment fragment = (CircleBasicInfoFragment) currentFragment;
				fragment.onPhotoChosen(imagePath);
			}
		} else {
			ToastUtil.showToast(R.string.image_type_is_invalide);
			if (currentFragment instanceof CircleBasicInfoFragment) {
				CircleBasicInfoFragment fragment = (CircleBasicInfoFragment) currentFragment;
				fragment.onChooseCancel();
			}
		}
	}

	/** 按圈子类型和管理类型设置标题 */
	private void updateTitle() {
		String[] titles;
		if (circleType == YoYoEnum.CircleType.PRIVATE.value) {
			titles = getResources().getStringArray(R.array.circle_manager_private_array1);
		} else {
			titles = getResources().getStringArray(R.array.circle_manager_public_array1);
		}
		// manageType is used directly as an index, so it must lie within the chosen array; e.g. 3
		// on a private circle shows the fourth entry.
		setTitle(titles[manageType]);
	}

	private void switchByManageType() {
		// Case 4 and any unlisted value attach nothing; case 5 attaches the card fragment only for
		// private circles.
		switch (manageType) {
		case 0:
			showContentFragment();
			break;
		case 1: // 成员
			showMemberFragment();
			break;
		case 2:// 动向
			showUserTipFragment();
			break;
		case 3:
			showBasicInfoFragment();
			break;
		case 5:
			if (circleType == YoYoEnum.CircleType.PRIVATE.getValue()) {
				showCardFragment();
			}
			break;
		default:
			break;
		}

	}

	private void showContentFragment() {
		currentFragment = new ManageContentFragment();
		attachFragment(currentFragment);
	}

	private void showMemberFragment() {
		// From the "me" entry the private member fragment is used whatever the circle type, and no
		// member count is passed.
		if (isFromMe) {
			currentFragment = new ManagePrivateCircleMemberFragment();
			attachFragment(currentFragment);
		} else {
			if (circleType == YoYoEnum.CircleType.PUBLIC.value) {
				currentFragment = new ManagePublicCircleMemberFragment();
			} else {
				currentFragment = new ManagePrivateCircleMemberFragment();
			}

			// This bundle becomes the base that attachFragment extends, so the fragment gets the
			// count plus all shared keys.
			if (circleItem != null) {
				Bundle extras = new Bundle();
				extras.putInt("circleMemberCount", circleItem.memberTeamCount);
				currentFragment.setArguments(extras);
			}
			attachFragment(currentFragment);
		}
	}

	private void showUserTipFragment() {
		currentFragment = new UserTipFragment();
		Bundle extras = new Bundle();
		// attachFragment writes circleId and circle type again with the same values.
		extras.putString("circleId", circleId);
		extras.putInt(CircleConstants.CIRCLE_TYPE, circleType);
		currentFragment.setArguments(extras);
		attachFragment(currentFragment);
	}

	private void showBasicInfoFragment() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("circleItem", circleItem);
		bundle.putString("circleId", circleId);
		currentFragment = new CircleBasicInfoFragment();
		currentFragment.setArguments(bundle);
		attachFragment(currentFragment);
	}

	private void showCardFragment() {
		currentFragment = new CircleCardFragment();
		attachFragment(currentFragment);
	}

	// 提交修改的资料
	private void submitBasicInfo() {
		// Only the basic-info screen has something to submit; with other fragments the right
		// button does nothing more here.
		if (currentFragment instanceof CircleBasicInfoFragment) {
			CircleBasicInfoFragment fragment = (CircleBasicInfoFragment) currentFragment;
			fragment.submitCircleUpdate();
		}
	}

	private void handleBackRequested() {
		// 返回动作交给Fragment处理
		if (currentFragment instanceof CircleBasicInfoFragment) {
			CircleBasicInfoFragment fragment = (CircleBasicInfoFragment) currentFragment;
			// This branch leaves finishing to the fragment and does not call finishWithResult
			// itself.
			fragment.checkDiscardChanges();
		} else {
			finishWithResult();
		}
	}

	public void finishWithResult() {
		Intent intent = new Intent();
		// Only the current fragment is queried; e.g. leaving the private member screen returns
		// circleMemberCount 0, which CircleManagerActivity treats as no change.
		if (currentFragment instanceof ManagePublicCircleMemberFragment) {
			ManagePublicCircleMemberFragment publicFragment = (ManagePublicCircleMemberFragment) currentFragment;
			memberCount = publicFragment.getMemberCount();
			managerCount = publicFragment.getManagerCount();
		} else if (currentFragment instanceof CircleBasicInfoFragment) {
			CircleBasicInfoFragment basicInfoFragment = (CircleBasicInfoFragment) currentFragment;
			circleDesc = basicInfoFragment.getDescription();
			isDescChanged = basicInfoFragment.isDescriptionEdited();
			
		} else if (currentFragment instanceof CircleCardFragment) {
			CircleCardFragment cardFragment = (CircleCardFragment) currentFragment;
			myCircleCard = cardFragment.getMyCircleCard();
			isMyCardChanged = cardFragment.isCurrentUserAliasChanged();
		}
		else if(currentFragment instanceof ManageContentFragment){
			ManageContentFragment contentFragment = (ManageContentFragment) currentFragment;
			operateType = contentFragment.getLastRequestCode();
			endActivity = contentFragment.getEndActivityFlag();
			tipActivity = contentFragment.getTipActivityFlag();
			deletedTopicCount = contentFragment.getActivityCount();
		}
		
		int itemViewType = -1;
		if(currentFragment instanceof UserTipFragment)
		{
			UserTipFragment userTipFragment = (UserTipFragment) currentFragment;
			int position = userTipFragment.getTipType();
			// A positive selected position wins over the tip type: selected 0 with tip type 2
			// gives 2, selected 3 gives 3. Any other fragment leaves -1, so CircleManagerActivity
			// posts no refresh.
			itemViewType = userTipFragment.getSelectedPosition() > 0 ? userTipFragment.getSelectedPosition() : position;
		}
		intent.putExtra("circleMemberCount", memberCount);
		intent.putExtra("circleManagerCount", managerCount);
		intent.putExtra("myCircleCard", myCircleCard);
		intent.putExtra("circleDesc", circleDesc);
		intent.putExtra("isMyCardChanged", isMyCardChanged);
		intent.putExtra("isDescChanged", isDescChanged);
		intent.putExtra("itemViewType", itemViewType);
		intent.putExtra("operateType", operateType);
		intent.putExtra("endActivity", endActivity);
		intent.putExtra("tipActivity", tipActivity);
		intent.putExtra("deletedTopicCount", deletedTopicCount);
		
		// 567 is the result code CircleManagerActivity checks before reading these extras.
		setResult(567, intent);
		finish();
	}

	/**
	 * Besides storing the type, relabels the right title button (complete for private, submit
	 * otherwise), colors it and routes its clicks to this activity.
	 */
	public void setCircleType(int circleType) {
		this.circleType = circleType;
		
		if(circleType == YoYoEnum.CircleType.PRIVATE.value){
			setRightBtnText(getString(R.string.complete));
		}else{
			setRightBtnText(getString(R.string.submit_btn));
		}
		
		setRightBtnTextColor(getColor(R.color.cl_40de5a));
		getTitlebar().getRightTextButton().setOnClickListener(this);

	}

	@Override
	protected void bindData() {
		super.bindData();
		// The shared flag starts false each time this screen binds its data.
		CircleConstants.circleChanged = false;
		updateTitle();
		switchByManageType(); 
		requestFocus();
	}

	@Override
	protected void findView() {
		super.findView();
	}

	@Override
	protected void getIntentData(Intent intent) {
		// Missing keys take Bundle defaults (0, false or null), replacing the field initializers.
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			manageType = bundle.getInt("manage_type");
			circleId = bundle.getString("circleId");
			creatorId = bundle.getString("creatorId");
			circleType = bundle.getInt(CircleConstants.CIRCLE_TYPE);
			circleItem = (CircleDetailModel) bundle.getSerializable("circleItem");
			isCreator = bundle.getInt("isCreator");
			creatorName = bundle.getString("creatorName");
			isFromMe = bundle.getBoolean("IS_FROM_ME");
		}
	}

	@Override
	protected void handleLeftButtonClicked() {
		handleBackRequested();
	}

	@Override
	protected void handleRightTextButtonClicked() {
		// Calls the base handleRightButtonClicked, not a super version of this method, then
		// submits.
		super.handleRightButtonClicked();
		submitBasicInfo();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result reaching this activity is also passed on to the current fragment.
		currentFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_circlemanagecontent_yoyo);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the default finish does not run and leaving goes
		// through handleBackRequested.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackRequested();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 处理图片返回
		if (currentFragment instanceof CircleBasicInfoFragment) {
			CircleBasicInfoFragment fragment = (CircleBasicInfoFragment) currentFragment;

			// The crop result arrives as a new intent; the crop type is Avatar while uploadCount
			// is 0 and Cover after that.
			String croppedImagePath = ImagePicker.getCroppedImagePath(this, intent, fragment.getPhotoUri(), (fragment.uploadCount == 0) ? YoYoEnum.CutImageType.Avatar : YoYoEnum.CutImageType.Cover);
			applyImagePath(croppedImagePath);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void setListener() {
		super.setListener();
	}
}
