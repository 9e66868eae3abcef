/*
 * Shows the management menu for one circle as a grouped settings list and opens the matching
 * management screen for each row. bindData builds the list unless opened from the "me" entry,
 * clears shared refresh flags and requests circle details through detailHandler. loadSettingItems
 * and refreshItems build the rows from circleType, memberType and circleDetail, and row positions
 * double as the manage types sent to CircleManageContentActivity. Results returned with code 567
 * update the counts and text kept here, and handleLeftButtonClicked passes them back to this
 * activity's own caller.
 */
package net.velrevo.yoyoapp.module.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import java.util.HashMap;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.CircleManageBaseActivity;
import net.velrevo.yoyoapp.module.circle.activity.CircleAlbumActivity;
import net.velrevo.yoyoapp.module.circle.bean.CircleDetailModel;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.settings.activity.BaseSettingActivity;
import net.velrevo.yoyoapp.module.settings.activity.CircleConservatorApplyForRuleActivity;
import net.velrevo.yoyoapp.module.settings.adapter.CommonSettingAdapter;
import net.velrevo.yoyoapp.module.settings.entity.CommonSettingItem;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.BroadcastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

/**
 * 圈子管理Activity
 */
public class CircleManagerActivity extends BaseSettingActivity {
	private String circleName = "";
	/**
	 * Replaced by the intent value; when that extra is missing, Bundle.getInt gives 0.
	 */
	int circleType = YoYoEnum.CircleType.PRIVATE.value;
	private int pendingCount = 0;
	/**
	 * Starts as an empty model, not null, so the setters and row updates can write into it.
	 */
	CircleDetailModel circleDetail = new CircleDetailModel();
	private boolean canLoad = true;
	private String circleId;
	boolean showButton = false;
	/**
	 * Only read in onDestroy; getIntentData replaces 12 with the "manage_type" extra or 0, and
	 * neither launcher here sends that key.
	 */
	private int manageType = 12;
	boolean isFromMe = false;
	private int memberCount = 0;
	int managerCount = 0;
	/**
	 * For public circles, the field-work-master value selects the six-row layout; it is 0 when the
	 * extra is absent.
	 */
	int memberType;

	/**
	 * These fields and the ones below mirror extras returned by CircleManageContentActivity and
	 * are handed back in handleLeftButtonClicked.
	 */
	private boolean isMyCardChanged = false;
	private boolean isDescChanged = false;
	private int itemViewType = -1;
	private int operateType = -1;
	private int endActivity = -1;
	private int tipActivity = -1;
	
	String userAlias;
	String circleDescription;

	private int deletedImagesCount = 0;
	private int deletedTopicCount = 0;

	ResponeHandler<CircleDetailModel> detailHandler = new CircleManagerDetailResponseHandler(
			this);

	/**
	 * context must be an Activity; the caller gets this activity's result under request code 567.
	 */
	public static void startByMemberType(Context context, String circleId,
			int memberType, int circleType) {
		Intent intent = new Intent(context, CircleManagerActivity.class);
		intent.putExtra("circleId", circleId);
		intent.putExtra("memberType", memberType);
		intent.putExtra(CircleConstants.CIRCLE_TYPE, circleType);
		((Activity) context).startActivityForResult(intent, 567);
	}

	/**
	 * Started without a result request or any circle or member type, so both types become 0 and
	 * bindData skips initList.
	 */
	public static void startFromMe(Context context, String circleId,
			boolean isFromMe) {
		Intent intent = new Intent(context, CircleManagerActivity.class);
		intent.putExtra("circleId", circleId);
		intent.putExtra("IS_FROM_ME", isFromMe);
		context.startActivity(intent);
	}

	/**
	 * Header group sizes are set on the list before the adapter, and both listeners are given this
	 * activity.
	 */
	final void initList() {
		initHeaderIds();
		listView.setGroupSizes(this.headerIds);
		adapter = new CommonSettingAdapter(this, settingItems);
		listView.setAdapter(adapter);
		adapter.setSelectCallback(new CircleManagerSettingsListener(this));
		listView.setOnItemClickListener(new CircleManagerItemClickListener(this));
	}

	/**
	 * The loading hint is shown here; the response goes to detailHandler.
	 */
	final void loadCircleDetail() {
		LoadingHint.showHint(this);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("circleId", circleId);
		params.put(CircleConstants.requestTypeKey(), "1");
		
		ApiRequests.getCircleDetail(params, detailHandler);
	}

	final void refreshItems() {
		loadSettingItems();
		initHeaderIds();
		if (this.circleType == YoYoEnum.CircleType.PRIVATE.getValue()) {
			// After loadSettingItems, the last row is relabeled: the circle card for private
			// circles, the field-work rule for public field-work masters.
			this.settingItems.get(this.settingItems.size() - 1).leftString = getString(R.string.circle_card);
			this.settingItems.get(this.settingItems.size() - 1).leftResId = R.drawable.guanliquanzi_quanmingpian;
		} else {
			if (memberType == YoYoEnum.CircleMemberType.FieldWorkMaster.value) {
				this.settingItems.get(this.settingItems.size() - 1).leftString = getString(R.string.filedwork_master_rule); // 修改为现场笔记记录规则
				this.settingItems.get(this.settingItems.size() - 1).leftResId = R.drawable.guanliquanzi_jianxi;
			}
		}

		// Rows 0 to 2 show the content, member and report counts from circleDetail. This needs the
		// adapter created in initList.
		this.settingItems.get(0).rightString = this.circleDetail
				.getContentCount() + "";
		this.settingItems.get(1).rightString = this.circleDetail.memberTeamCount
				+ "";
		this.settingItems.get(2).rightString = this.circleDetail.reportCount
				+ "";
		adapter.notifyDataSetChanged();
	}

	@Override
	public void loadSettingItems() {
		this.settingItems.clear();

		Resources resources = getResources();
		String[] manageArrays = null;
		int[] imageResId;

		// 区分私密圈，外勤师傅
		if (this.circleType == YoYoEnum.CircleType.PRIVATE.value) {
			manageArrays = resources
					.getStringArray(R.array.circle_manager_private_array);

			imageResId = new int[] { R.drawable.guanliquanzi_neirong,
					R.drawable.guanliquanzi_chengyuan,
					R.drawable.guanliquanzi_jubao,
					R.drawable.guanliquanzi_ziliao,
					R.drawable.guanliquanzi_xiangche,
					R.drawable.guanliquanzi_quanmingpian };
		} else {
			if (memberType == YoYoEnum.CircleMemberType.FieldWorkMaster.value) {
				manageArrays = resources
						.getStringArray(R.array.circle_manager_public_array3);

				imageResId = new int[] { R.drawable.guanliquanzi_neirong,
						R.drawable.guanliquanzi_chengyuan,
						R.drawable.guanliquanzi_jubao,
						R.drawable.guanliquanzi_ziliao,
						R.drawable.guanliquanzi_xiangche,
						R.drawable.guanliquanzi_jianxi };
			} else {
				manageArrays = resources
						.getStringArray(R.array.circle_manager_public_array);
				imageResId = new int[] { R.drawable.guanliquanzi_neirong,
						R.drawable.guanliquanzi_chengyuan,
						R.drawable.guanliquanzi_jubao,
						R.drawable.guanliquanzi_ziliao,
						R.drawable.guanliquanzi_xiangche };
			}
		}

		// The icon array sets the row count (6 private, 6 field-work master, 5 other public), so
		// each string array needs at least that many entries.
		for (int i = 0, size = imageResId.length; i < size; i++) {
			CommonSettingItem item = new CommonSettingItem();
			item.leftString = manageArrays[i];
			item.leftResId = imageResId[i];
			item.rightString = "";
			item.rightResId = R.drawable.rukou;
			item.isSelected = 0;
			this.settingItems.add(item);
		}
	}

	@Override
	public void onItemClick(int position) {
		// Positions double as manage types in CircleManageContentActivity: 0 content, 1 members, 2
		// tips, 3 basic info, and 5 the card screen for private circles.
		if (this.circleDetail != null) {
			// 圈相册查看
			if (position == 4) {
				CircleAlbumActivity.start(this, circleId, 1);
			} else if (position == 3) {
				// Basic info gets only the model, so that screen receives no circleId or circle
				// type in its intent.
				CircleManageContentActivity.startWithItem(getContext(), position, circleDetail);
			} else if (position == 5 && this.circleType == YoYoEnum.CircleType.PUBLIC.getValue()) {
				// 外勤师傅,跳转到规则活动界面
				ActivityLauncher.openActivity(this, CircleConservatorApplyForRuleActivity.class);
			} else {
				// isCreator is 1 only when the current user name equals creatorId; creatorId is
				// also passed as the creatorName argument.
				CircleManageContentActivity.startWithDetails(this, position,
						this.circleDetail.id, this.circleDetail.creatorId,
						this.circleDetail.circleType,
						(XmppUtils.getCurrentUserName().equals(this.circleDetail.creatorId)) ? 1 : 0,
						this.circleDetail.creatorId, this.circleDetail);
			}
		}
	}
	public void setDescription(String _description){
		// Null or empty text is ignored, so a result without a description keeps the previous one;
		// setUserAlias behaves the same way.
		if(!TextUtils.isEmpty(_description)){
			circleDescription = _description;
			circleDetail.description = _description;
		}
	}

	@Override
	public void initHeaderIds() {
		if (this.circleType == YoYoEnum.CircleType.PRIVATE.value) {
			// Group sizes sum to the row count: 3+2+1 = 6 for private circles and field-work
			// masters, 3+2 = 5 for other public circles.
			this.headerIds = new Integer[] { 3, 2, 1 };
		} else {
			if (memberType == YoYoEnum.CircleMemberType.FieldWorkMaster.value) {
				this.headerIds = new Integer[] { 3, 2, 1 };
			} else {
				this.headerIds = new Integer[] { 3, 2 };
			}
		}
	}
	
	public void setUserAlias(String userAlias_){
		if(!TextUtils.isEmpty(userAlias_)){
			userAlias = userAlias_;
			circleDetail.userAlias = userAlias_;
		}
	}

	@Override
	protected void bindData() {

		if (!this.isFromMe) {
			initList();
		}
		// Both shared flags are cleared on entry; onResume reloads details only if needsRefresh is
		// set again afterwards.
		CircleManageBaseActivity.needsRefresh = false;

		CircleConstants.manageUpdated = false;
		if (!TextUtils.isEmpty(this.circleName)) {
			// The title is set only when a circleName extra was supplied, and neither launcher
			// here sends one.
			setTitle(new StringBuilder(String.valueOf(circleName))
					.append(" · 管理").toString());
		}
		loadCircleDetail();

	}

	@Override
	protected void findView() {
		super.findView();
	}

	@Override
	protected void getIntentData(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			this.circleId = bundle
					.getString("circleId");
			this.circleType = bundle.getInt(CircleConstants.CIRCLE_TYPE);
			this.memberType = bundle
					.getInt("memberType", 0);
			this.circleName = bundle.getString("circleName");

			this.manageType = bundle.getInt("manage_type");
			this.showButton = bundle.getBoolean("show_button", false);
			this.isFromMe = bundle.getBoolean("IS_FROM_ME",
					false);
		}
	}

	@Override
	protected void handleLeftButtonClicked() {
		Intent intent = new Intent();
		// Hands back the values gathered from the content screen with result code 567, then calls
		// the base handler.
		intent.putExtra("circleMemberCount", this.memberCount);
		intent.putExtra("circleManagerCount", this.managerCount);
		intent.putExtra("deletedImagesCount", this.deletedImagesCount);
		
		intent.putExtra("circleDesc", this.circleDescription); // 简介
		intent.putExtra("myCircleCard", this.userAlias); // 昵称
		
		intent.putExtra("isMyCardChanged", this.isMyCardChanged);
		intent.putExtra("isDescChanged", this.isDescChanged);
		intent.putExtra("itemViewType", this.itemViewType);
		intent.putExtra("operateType", this.operateType);
		intent.putExtra("endActivity", this.endActivity);
		intent.putExtra("tipActivity", this.tipActivity);
		
		setResult(567, intent);
		super.handleLeftButtonClicked();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 567 is the code set by CircleManageContentActivity.finishWithResult; any other result
		// code changes nothing here.
		if (resultCode == 567
				&& data != null) {
			// A missing count defaults to 0. Only positive counts update the rows below, and zero
			// leaves them unchanged.
			this.memberCount = data.getIntExtra("circleMemberCount", 0);
			this.managerCount = data.getIntExtra("circleManagerCount", 0);
			this.deletedImagesCount = data.getIntExtra("deletedImagesCount", 0);
			
			setDescription(data.getStringExtra("circleDesc"));
			setUserAlias(data.getStringExtra("myCircleCard"));
			this.isMyCardChanged = data.getBooleanExtra("isMyCardChanged", false); //是否昵称有变化
			this.isDescChanged = data.getBooleanExtra("isDescChanged", false); //是否简介有变化
			this.itemViewType = data.getIntExtra("itemViewType", -1);
			this.operateType = data.getIntExtra("operateType", -1);
			this.endActivity = data.getIntExtra("endActivity", -1);
			this.tipActivity = data.getIntExtra("tipActivity", -1);
			this.deletedTopicCount = data.getIntExtra("deletedTopicCount", 0);
			
			if (memberCount > 0 || deletedTopicCount > 0) {
				if (this.memberCount > 0) {
					this.circleDetail.memberTeamCount = this.memberCount;
					this.settingItems.get(1).rightString = this.circleDetail.memberTeamCount + "";
				}
				if (this.deletedTopicCount > 0) {
					// Deleted topics are subtracted from the loaded count, e.g. 10 topics with 3
					// deleted leaves 7, before row 0 is redrawn.
					this.circleDetail.topicCount -= this.deletedTopicCount;
					this.settingItems.get(0).rightString = this.circleDetail.getContentCount() + "";
				}
				adapter.notifyDataSetChanged();
			}
			
			if(itemViewType != -1)
			{
				// A tip type or selected position came back, so a refresh runnable is posted on
				// the title bar after 500 ms.
				getTitlebar().postDelayed(new CircleManagerRefreshRunnable(this), 500);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Unlike the content activity, this sets the layout before super.onCreate runs.
		setContentView(R.layout.activity_base_listviewwithoutscroll_yoyo);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Broadcasts only for manage type 1 when the shared flag is set, clearing the flag first
		// so it fires once.
		if (this.manageType == 1 && CircleConstants.circleChanged) {
			CircleConstants.circleChanged = false;
			BroadcastUtil.sendBroadcast(this, CircleConstants.circleChangedAction());
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The key is not consumed here: after the result is set, super.onKeyDown still
			// receives the back press.
			handleLeftButtonClicked();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// bindData clears needsRefresh, so this reloads only when the flag was set again after
		// that.
		if (CircleManageBaseActivity.needsRefresh) {
			loadCircleDetail();
		}
	}

	@Override
	protected void setListener() {
		super.setListener();
	}
}
