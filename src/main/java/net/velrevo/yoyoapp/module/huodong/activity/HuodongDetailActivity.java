package net.velrevo.yoyoapp.module.huodong.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.common.send.activity.Send_ActivityShareActivity;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.huodong.fragment.HuodongDetailFragment;
import net.velrevo.yoyoapp.module.huodong.fragment.HuodongDiscuessFragment;
import net.velrevo.yoyoapp.module.huodong.fragment.HuodongMembersFragment;
import net.velrevo.yoyoapp.module.huodong.response.HuodongByIdRespone;
import net.velrevo.yoyoapp.ui.ChoiceDialog2;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.bottom_menu.BottomMenuDialog;
import net.velrevo.yoyoapp.ui.bottom_menu.BottomMenuItem;
import net.velrevo.yoyoapp.ui.bottom_menu.OnMenuItemClickListener;
import net.velrevo.yoyoapp.ui.tabpager.TabPagerView;
import net.velrevo.yoyoapp.util.MultimediaUtil;

/**
 * Detail screen of one huodong with three tabs: detail, discussion and members. The detail is
 * fetched by id; a forced refresh rebuilds the screen from it, otherwise only the detail tab is
 * redrawn.
 */
public class HuodongDetailActivity extends BaseActivity {

	/** Request code of the send screen opened from the discussion tab. */
	static final int REQUEST_SEND = 2001;
	/** Request code of the friend choice the detail tab opens to invite users. */
	static final int REQUEST_INVITE = 2312;

	Titlebar titlebar;
	TabPagerView tabPager;
	HuodongDetailFragment detailFragment;
	HuodongDiscuessFragment discussFragment;
	HuodongMembersFragment membersFragment;

	String activityId, circleId;
	int memberType;
	int tabIndex;
	boolean isPrivateCircle;
	/** Set once a detail response has arrived; the detail tab then reuses detailResponse. */
	boolean isLoading;
	/** Whether the pending detail request rebuilds the whole screen. */
	boolean forceRefresh;
	public boolean isSelectMode;
	public boolean isInviteOnly;
	HuodongByIdRespone detailResponse;

	Uri imageUri;
	ChoiceDialog2 pictureDialog;
	BottomMenuDialog memberFilterMenu;

	private ResponeHandler<HuodongByIdRespone> detailHandler = new HuodongByIdHandler(this);
	private DetailUpdateReceiver updateReceiver = new DetailUpdateReceiver(this);

	public static void launch(Context context, String huodongId) {
		Intent intent = new Intent(context, HuodongDetailActivity.class);
		intent.putExtra("huodong_id", huodongId);
		context.startActivity(intent);
	}

	public static void launchWithCircle(Context context, int memberType, String circleId, String huodongId,
			boolean privateCircle) {
		Intent intent = new Intent(context, HuodongDetailActivity.class);
		intent.putExtra("huodong_id", huodongId);
		intent.putExtra("memberType", memberType);
		intent.putExtra("circleId", circleId);
		intent.putExtra("isPrivateCircle", privateCircle);
		context.startActivity(intent);
	}

	/**
	 * Opens a huodong at the given tab: managers go to the management screen, others to this one,
	 * as the scan result does.
	 */
	public static void requestDetail(Context context, String huodongId, boolean isManager, int tabIndex) {
		if (isManager) {
			HuodongManagerActivity.startForPage(context, huodongId, tabIndex);
		} else {
			Intent intent = new Intent(context, HuodongDetailActivity.class);
			intent.putExtra("huodong_id", huodongId);
			intent.putExtra("tab_index", tabIndex);
			context.startActivity(intent);
		}
	}

	/**
	 * Same as the four-argument form; the notice text and the user it names are not shown here.
	 */
	public static void requestDetail(Context context, String huodongId, boolean isManager, int tabIndex,
			String notice, String userId) {
		requestDetail(context, huodongId, isManager, tabIndex);
	}

	/**
	 * Opens the send screen for a post in the huodong's discussion, with the given extra (an image
	 * path or a list of images) when it is not null.
	 */
	public static void openHuodongOptions(HuodongDetailActivity activity, String extraKey, Serializable extraValue) {
		Intent intent = new Intent(activity, Send_ActivityShareActivity.class);
		intent.putExtra("module", 21);
		intent.putExtra("parent_id", activity.activityId);
		intent.putExtra("circleId", activity.circleId);
		if (extraValue != null) {
			intent.putExtra(extraKey, extraValue);
		}
		activity.startActivityForResult(intent, REQUEST_SEND);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huodong_detail_yoyo);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		Bundle extras = intent.getExtras();
		if (extras != null) {
			activityId = extras.getString("huodong_id");
			circleId = extras.getString("circleId");
			memberType = extras.getInt("memberType");
			tabIndex = extras.getInt("tab_index");
			isPrivateCircle = extras.getBoolean("isPrivateCircle");
		}
	}

	@Override
	protected void findView() {
		titlebar = (Titlebar) findViewById(R.id.huodong_detail_title_bar);
		tabPager = (TabPagerView) findViewById(R.id.huodong_detail_container);
	}

	@Override
	protected void bindData() {
		super.bindData();
		titlebar.setTitle((CharSequence) "活动详情");
		titlebar.setLeftButtonImage(R.drawable.titlebar_back_bnt_selector);
		detailFragment = new HuodongDetailFragment();
		discussFragment = new HuodongDiscuessFragment();
		membersFragment = new HuodongMembersFragment();
		Bundle args = new Bundle();
		args.putString("circleId", circleId);
		args.putString("activityId", activityId);
		args.putInt("memberType", memberType);
		detailFragment.setArguments(args);
		discussFragment.setArguments(args);
		detailFragment.setReadyListener(new HuodongFragmentCallback(this));
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(detailFragment);
		fragments.add(discussFragment);
		fragments.add(membersFragment);
		tabPager.setTabs(R.color.grayf7, R.color.green1_yoyo, Arrays.asList("活动详情", "活动交流", "活动成员"));
		tabPager.setFragments(getSupportFragmentManager(), fragments);
		IntentFilter filter = new IntentFilter();
		filter.addAction("update_people_list");
		filter.addAction("refresh");
		registerReceiver(updateReceiver, filter);
		// The detail is requested once the detail tab's views exist (HuodongFragmentCallback).
		LoadingHint.showHint(getContext());
	}

	@Override
	protected void setListener() {
		titlebar.setLeftButtonClickListener(new HuodongDetailBackListener(this));
		tabPager.setOnTabChangeListener(new HuodongTabPageListener(this));
	}

	/**
	 * Fetches the detail; with forceRefresh set, the reply rebuilds the whole screen.
	 */
	public void requestDetailById(boolean forceRefresh, String huodongId) {
		this.forceRefresh = forceRefresh;
		Map<String, String> params = new HashMap<String, String>();
		params.put("activityId", huodongId);
		YoYoClient.startRequestHadId(ApiUrls.huodongByIdUrl(), params, detailHandler);
	}

	/**
	 * Rebuilds the screen from a fresh detail, then shows the tab the screen was opened with.
	 */
	final void applyDetail(HuodongByIdRespone detail) {
		if (circleId == null) {
			circleId = detail.getCircleId();
		}
		isPrivateCircle = detail.getCircleType() != 1;
		titlebar.setTitle(detail.getTitle());
		detailFragment.setActivity(activityId, circleId, detail);
		if (tabIndex != 0) {
			tabPager.setCurrentPage(tabIndex);
			tabIndex = 0;
		}
	}

	/**
	 * Passes the user's role in the circle to the discussion tab (1 once the user has joined).
	 */
	public void setDiscussTab(int circleRole) {
		memberType = circleRole;
		discussFragment.setMemberType(circleRole);
	}

	final void showPictureDialog() {
		if (pictureDialog == null) {
			pictureDialog = new ChoiceDialog2(getContext());
			pictureDialog.setOnItemClickListener(new ShareMenuItemClickListener(this));
			pictureDialog.setItems(getResources().getStringArray(R.array.choose_image));
		}
		pictureDialog.show();
	}

	/**
	 * Offers the member filters (all but the first, "all"); a choice opens the member list with
	 * that filter.
	 */
	final void showMemberFilterMenu() {
		if (memberFilterMenu == null) {
			String[] titles = getResources().getStringArray(R.array.huodong_member_filter_array);
			int[] icons = new int[] { R.drawable.quanzi_meinv, R.drawable.quanzi_shuaige,
					R.drawable.quanzi_zhaohaoyou, R.drawable.quanzi_fujin, R.drawable.quanzi_tongcheng };
			List<BottomMenuItem> items = new ArrayList<BottomMenuItem>();
			for (int i = 1; i < titles.length && i <= icons.length; i++) {
				BottomMenuItem item = new BottomMenuItem();
				item.setTitle(titles[i]);
				item.setIconRes(icons[i - 1]);
				items.add(item);
			}
			memberFilterMenu = new BottomMenuDialog(this);
			memberFilterMenu.setItems(items);
			memberFilterMenu.setButtonListener(new DialogDismissListener(this));
			memberFilterMenu.setOnItemClickListener(new OnMenuItemClickListener() {
				@Override
				public void onMenuItemClick(View clickView, int index, int pos, BottomMenuItem menuItem) {
					memberFilterMenu.dismiss();
					Intent intent = new Intent(getContext(), MembersActivity.class);
					intent.putExtra("huodongId", activityId);
					intent.putExtra("type", 5);
					intent.putExtra("switchtype", index + 1);
					intent.putExtra("pos", index);
					if (detailResponse != null) {
						intent.putExtra("status", detailResponse.getStatus());
					}
					startActivity(intent);
				}
			});
		}
		memberFilterMenu.show();
	}

	/**
	 * A photo (200) or a local image selection (10001) opens the send screen with it; the send
	 * screen's result, carrying the post, goes to the discussion tab, and the chosen invitees to the
	 * detail tab.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == MultimediaUtil.REQUEST_TAKE && resultCode != RESULT_CANCELED) {
			if (imageUri != null && imageUri.getPath() != null) {
				openHuodongOptions(this, CircleConstants.getSelectedImageKey(), imageUri.getPath());
			}
		} else if (resultCode == 10001 && data != null) {
			openHuodongOptions(this, CircleConstants.getSelectedImagesKey(),
					data.getSerializableExtra(CircleConstants.getImagesKey()));
		} else if (data != null && data.getSerializableExtra("post") != null) {
			discussFragment.handleActivityResult(resultCode, data);
		} else if (requestCode == REQUEST_INVITE) {
			// The invitation is started from the detail tab through this activity.
			detailFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}
}
