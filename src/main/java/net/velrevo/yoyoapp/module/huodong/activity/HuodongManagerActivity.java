/*
 * Runs the organizer's management screen for one activity. The screen has a three-tab pager
 * (manage, contact, members) and title-bar menus that can promote the activity, recommend it to a
 * friend, or stop it. getIntentData takes the activity id from the launching intent. Every
 * onResume shows a loading hint and requests the activity again. A response passed to loadHuodong
 * is copied into fields, and refreshViews then pushes those fields into the fragments and the
 * title bar. The menu actions read the same fields, so they hold real values only after a response
 * has been loaded.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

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
import net.velrevo.yoyoapp.module.friend.activity.ShareContentToFriendActivity;
import net.velrevo.yoyoapp.module.friend.been.RecommendInfo;
import net.velrevo.yoyoapp.module.huodong.fragment.HuodongContactFragment;
import net.velrevo.yoyoapp.module.huodong.fragment.HuodongManageFragment;
import net.velrevo.yoyoapp.module.huodong.fragment.HuodongMembersFragment;
import net.velrevo.yoyoapp.module.huodong.response.HuodongByIdRespone;
import net.velrevo.yoyoapp.ui.ChoiceDialog2;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.tabpager.TabPagerView;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum.RecommendType;

public class HuodongManagerActivity extends BaseActivity {

	Titlebar titleBar;
	private TabPagerView tabPager;
	private List<Fragment> fragments;
	private HuodongManageFragment manageFragment;
	private HuodongContactFragment contactFragment;
	private HuodongMembersFragment membersFragment;
	/**
	 * Activity status from the last loaded response. It is passed to selectPage on each resume and
	 * refresh, and stays 0 until a response arrives.
	 */
	int status = 0;
	/**
	 * 报名类型
	 */
	int signUpType = 2;
	/**
	 * huodongId comes only from the intent and is sent as activityId. circleId starts from the
	 * intent and is overwritten by each loaded response.
	 */
	String huodongId, circleId;
	/**
	 * 是否已推广
	 */
	int isExpand;
	/**
	 * 加入权限
	 */
	int joinType;
	HuodongByIdRespone huodongInfo;
	/**
	 * Tab to open once after a load, read from the "page" extra. The value 2 jumps to the members
	 * tab in refreshViews and is then reset to 0.
	 */
	private int initialPage;

	private ResponeHandler<HuodongByIdRespone> huodongHandler = new HuodongResponseHandler(this);

	/**
	 * When barMode is 1 or 2, selectPage hides the title bar's right button; any other value shows
	 * it.
	 */
	int barMode = 0;

	/**
	 * Set by loadHuodong: false only when the circle type is 1. It is copied into the friend
	 * recommendation.
	 */
	public boolean privateCircle;

	/**
	 * Opens the screen on a chosen tab. For example, page 2 selects the members tab once the
	 * activity has loaded.
	 */
	public static void startForPage(Context context, String huodongId, int page) {
		Intent intent = new Intent(context, HuodongManagerActivity.class);
		intent.putExtra("huodong_id", huodongId);
		intent.putExtra("page", page);
		context.startActivity(intent);
	}

	/**
	 * Of these extras, getIntentData reads the id and circleId.
	 */
	public static void startWithDetails(Context context, String huodongId, String circleId, String startTime, String address, String billUrl, String title,
			HuodongByIdRespone object) {
		Intent intent = new Intent(context, HuodongManagerActivity.class);
		intent.putExtra("huodong_id", huodongId);
		intent.putExtra("start_time", startTime);
		intent.putExtra("huodong_address", address);
		intent.putExtra("huodong_bill", billUrl);
		intent.putExtra("huodong_title", title);
		intent.putExtra("object", object);
		intent.putExtra("circleId", circleId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huodong_manage_yoyo);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The data is fetched again on every resume, so changes made in screens launched from here
		// show up on return.
		LoadingHint.showHint(getContext());
		requestHuodong(huodongId);
		// status here still comes from the previous load (0 on the first resume). refreshViews
		// calls selectPage again with the fresh status.
		selectPage(status);
	}

	public void requestHuodong(String huodongId) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("activityId", huodongId);
		// Nothing is updated by this call itself; the reply goes to huodongHandler.
		YoYoClient.startRequestHadId(ApiUrls.huodongByIdUrl(), param, huodongHandler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void bindData() {
		super.bindData();
		// The order of the adds below sets the tab order: manage, contact, members. Index 2 is
		// therefore the members tab that initialPage and setCurrentPage(2) refer to.
		manageFragment = new HuodongManageFragment();
		contactFragment = new HuodongContactFragment();
		membersFragment = new HuodongMembersFragment();
		fragments = new ArrayList<Fragment>();
		titleBar.setTitle((CharSequence) "组织活动");

		titleBar.setLeftButtonImage(R.drawable.titlebar_back_bnt_selector);
		// Only the contact fragment gets the id as an argument here; the other two receive it in
		// refreshViews.
		Bundle args = new Bundle();
		args.putString("activityId", huodongId);
		contactFragment.setArguments(args);
		fragments.add(manageFragment);
		fragments.add(contactFragment);
		fragments.add(membersFragment);
		List<String> keywords = Arrays.asList(getResources().getStringArray(R.array.huodong_manage_array));
		tabPager.setTabs(R.color.grayf7, R.color.green1_yoyo, keywords);
		tabPager.setFragments(getSupportFragmentManager(), fragments);
		LoadingHint.showHint(getContext());
	}

	@Override
	protected void setListener() {
		titleBar.setLeftButtonClickListener(new TitleBackClickListener(this));
		titleBar.setRightButtonClickListener(new TitleMenuClickListener(this));
	}

	final void showManageMenu() {
		// Each call creates a new dialog and stores it in menuDialog. The items are promote,
		// recommend to a friend and stop.
		menuDialog = new ChoiceDialog2(getContext());
		menuDialog.setOnItemClickListener(new ManageMenuClickListener(this));
		menuDialog.setSelectionRange(2, R.drawable.bg_red_selector_xml);
		menuDialog.setItems(new String[] { getString(R.string.generalize_huodong), getString(R.string.recommend_to_friend), getString(R.string.stop_huodong) });
		menuDialog.show();
	}

	final void showRecommendMenu() {
		// Same dialog as showManageMenu, without the stop entry.
		menuDialog = new ChoiceDialog2(getContext());
		menuDialog.setOnItemClickListener(new RecommendMenuClickListener(this));
		menuDialog.setSelectionRange(2, R.drawable.bg_red_selector_xml);
		menuDialog.setItems(new String[] { getString(R.string.generalize_huodong), getString(R.string.recommend_to_friend) });
		menuDialog.show();
	}

	ChoiceDialog2 menuDialog;

	final void generalizeHuodong() {
		// isExpand 0 launches the promotion screen; any other value only shows a toast. The
		// bundle's title, time, address and poster come from loadHuodong and are null before the
		// first response.
		if (isExpand == 0) {
			Bundle bundle = new Bundle();
			bundle.putString("huodongId", huodongId);
			bundle.putString("parent_id", huodongId);
			bundle.putString("title", title);
			bundle.putString("startTime", startTime);
			bundle.putString("address", address);
			bundle.putString("billUrl", posterUrl);
			bundle.putString("circleId", circleId);
			ActivityLauncher.startActivityWithBundle(this, HuodongExtendActivity.class, false, bundle);
		} else {
			ToastUtil.showToast("活动已推广");
		}
	}

	private String title, startTime, address, posterUrl;

	final void recommendToFriend() {
		RecommendInfo recommendInfo = new RecommendInfo();
		recommendInfo.setPrivateCircle(privateCircle);
		recommendInfo.setId(huodongId);
		// huodongInfo must be non-null here. For example, circle name A and title B give the
		// content 我在“A”参加了“B”.
		recommendInfo.setContent(String.format("我在“%s”参加了“%s”", huodongInfo.getCircleName(), huodongInfo.getTitle()));
		String posterUrl = huodongInfo.getPosterUrl();
		// A null or empty poster URL selects HuodongNoPortrait; any other URL selects Huodong.
		recommendInfo.setRecommendType((TextUtils.isEmpty(posterUrl) ? RecommendType.HuodongNoPortrait : RecommendType.Huodong));
		recommendInfo.setImageUrl(posterUrl);
		ShareContentToFriendActivity.startForRecommend(getContext(), recommendInfo);
	}

	final void endHuodong() {
		Bundle bundle = new Bundle();
		bundle.putString("huodongId", huodongId);
		bundle.putInt("type", 0);
		ActivityLauncher.startActivityWithBundle(this, HuodongEndSubmitActivity.class, false, bundle);
	}

	public void selectPage(int page) {
		// The right button's visibility depends only on barMode. A tab-change listener carrying
		// page is then registered on the pager.
		if (barMode != 1 && barMode != 2) {
			titleBar.showRightButton();
		} else {
			titleBar.hideRightButton();
		}
		tabPager.setOnTabChangeListener(new SelectPageListener(this, page));
	}

	/**
	 * Copies the response into the fields below, then refreshViews passes them to the fragments
	 * and the right button.
	 */
	void loadHuodong(HuodongByIdRespone object) {
		// A circle type of 1 gives privateCircle false; every other value gives true.
		if (object.getCircleType() == 1) {
			privateCircle = false;
		} else {
			privateCircle = true;
		}

		title = object.getTitle();
		// String concatenation turns the start time into text whatever its type.
		startTime = "" + object.getStartTime();
		address = object.getAddress();
		posterUrl = object.getPosterUrl();
		circleId = object.getCircleId();
		status = object.getStatus();
		isExpand = object.getIsExpand();
		signUpType = object.getSignUpType();
		joinType = object.getJoinType();
		refreshViews();
	}

	private void refreshViews() {
		// The manage and members fragments receive the huodongInfo field, not the object that was
		// passed to loadHuodong.
		manageFragment.init(huodongId, titleBar, huodongInfo, tabPager, signUpType, joinType);
		contactFragment.setHuodongId(huodongId);
		membersFragment.setArgsWithInfo(huodongId, true, huodongInfo);
		membersFragment.loadMembers();

		// Resetting initialPage makes the jump to the members tab happen once, so later reloads on
		// resume keep the current tab.
		if (2 == initialPage) {
			tabPager.setCurrentPage(2);
			initialPage = 0;
		}
		// signUpType 2 hides the right button. Other values show it and re-run selectPage, which
		// hides it again when barMode is 1 or 2.
		if (2 != signUpType) {
			titleBar.showRightButton();
			selectPage(status);
		} else {
			titleBar.hideRightButton();
		}
	}

	@Override
	protected void findView() {
		titleBar = (Titlebar) findViewById(R.id.huodong_manage_title_bar);
		tabPager = (TabPagerView) findViewById(R.id.huodong_manage_container);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		// With no extras, huodongId, circleId and initialPage keep their previous values, which
		// are null and 0 on a fresh instance.
		if (null == intent.getExtras()) {
			return;
		}
		huodongId = intent.getStringExtra("huodong_id");
		circleId = intent.getStringExtra("circleId");
		// Defaults to 0 when absent, so no tab jump happens.
		initialPage = intent.getIntExtra("page", 0);
	}
}
