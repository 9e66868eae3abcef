package net.velrevo.yoyoapp.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.activity.CreateCircleStep1Activity;
import net.velrevo.yoyoapp.module.circle.bean.FindCircleByUserNameModel;
import net.velrevo.yoyoapp.module.circle.bean.FindCircleByUserNameModelList;
import net.velrevo.yoyoapp.module.circle.fragment.CircleHomeFragment;
import net.velrevo.yoyoapp.module.circle.fragment.ToggleListener;
import net.velrevo.yoyoapp.module.discovery.DiscoveryMainFragment;
import net.velrevo.yoyoapp.module.friend.fragment.ChatMainFragment;
import net.velrevo.yoyoapp.module.main.LoginActivity;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.me.MeMainFragment;
import net.velrevo.yoyoapp.module.topic.TopicPostActivity;
import net.velrevo.yoyoapp.module.topic.TopicPostCommentActivity;
import net.velrevo.yoyoapp.ui.GuideOverlayView;
import net.velrevo.yoyoapp.ui.MainTabView;
import net.velrevo.yoyoapp.ui.SlidingMenu;
import net.velrevo.yoyoapp.ui.TabSelectListener;
import net.velrevo.yoyoapp.util.AppFileUtils;
import net.velrevo.yoyoapp.util.AppPrefs;

/**
 * Main screen: four tabs (circle, friends, discovery, me) over one content frame, and a left
 * sliding menu listing the user's circles for the circle tab.
 */
public class MainActivity extends BaseActivity implements ToggleListener {

	/**
	 * True once the main screen has been destroyed; queued sends check it.
	 */
	public static boolean appDestroyed = false;

	public CircleHomeFragment circleFragment;
	public ChatMainFragment chatFragment;
	public DiscoveryMainFragment discoveryFragment;
	public MeMainFragment meFragment;

	MainTabView circleTab;
	MainTabView friendTab;
	MainTabView discoveryTab;
	MainTabView meTab;
	private MainTabView currentTab;

	/**
	 * Bottom tab bar; hidden while the chat page is flipped.
	 */
	public View mainTabLayout;

	/**
	 * Per-user guide flags from GuideDb (1 = not yet seen), filled by LoadThread.
	 */
	int[] guideFlags;

	/**
	 * Posted 500 ms after a circle-tab double tap: refreshes the circle once the list is at the top.
	 */
	Runnable pendingTask = new Runnable() {
		@Override
		public void run() {
			circleFragment.refreshIfNeeded();
		}
	};

	private SlidingMenu leftMenu;
	private final List<FindCircleByUserNameModel> circleList = new ArrayList<FindCircleByUserNameModel>();
	private ArrayAdapter<String> circleNameAdapter;
	private boolean circleShown = false;

	/**
	 * A circle joined or created elsewhere: the user's circles are asked again and shown as a login's are.
	 */
	private final BroadcastReceiver circlesReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			YoYoClient.startRequestHadId(ApiUrls.getUserCircleList(), new HashMap<String, String>(), new ResponeHandler<FindCircleByUserNameModelList>() {
				@Override
				public void onSuccess(FindCircleByUserNameModelList circles, Object requestObj) {
					onNewIntent(new Intent().putExtra("circles", circles));
				}
			});
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appDestroyed = false;
		setContentView(R.layout.activity_main_yoyo);
		IntentFilter filter = new IntentFilter(CircleConstants.getJoinedCircleAction());
		filter.addAction(CircleConstants.getCircleCreatedAction());
		registerReceiver(circlesReceiver, filter);
		if (getIntent().getBooleanExtra("isLoginOut", false)) {
			goToLogin();
			return;
		}
		new LoadThread(this).start();
		openThirdPartyPage(getIntent().getStringExtra("thrid_data"));
	}

	@Override
	protected void findView() {
		mainTabLayout = findViewById(R.id.main_tab_layout);
		circleTab = (MainTabView) findViewById(R.id.main_tab01);
		friendTab = (MainTabView) findViewById(R.id.main_tab02);
		discoveryTab = (MainTabView) findViewById(R.id.main_tab03);
		meTab = (MainTabView) findViewById(R.id.main_tab04);
	}

	@Override
	protected void bindData() {
		circleTab.setIconRes(R.drawable.quanzi, R.drawable.quanzi_hold);
		circleTab.setTitleRes(R.string.tap_01);
		friendTab.setIconRes(R.drawable.haoyou, R.drawable.haoyou_hold);
		friendTab.setTitleRes(R.string.tap_02);
		discoveryTab.setIconRes(R.drawable.faxian, R.drawable.faxian_hold);
		discoveryTab.setTitleRes(R.string.tap_03);
		meTab.setIconRes(R.drawable.wo, R.drawable.wo_hold);
		meTab.setTitleRes(R.string.tap_04);

		loadCircles(getIntent());
		circleFragment = new CircleHomeFragment();
		Bundle args = new Bundle();
		args.putString("circleId", getCurrentCircleId());
		args.putInt("fromPageType", 1);
		circleFragment.setArguments(args);
		chatFragment = new ChatMainFragment();
		discoveryFragment = new DiscoveryMainFragment();
		meFragment = new MeMainFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.main_content, circleFragment);
		transaction.add(R.id.main_content, chatFragment).hide(chatFragment);
		transaction.add(R.id.main_content, discoveryFragment).hide(discoveryFragment);
		transaction.add(R.id.main_content, meFragment).hide(meFragment);
		transaction.commit();
		currentTab = circleTab;
		circleTab.setTabSelected(true);

		leftMenu = new SlidingMenu(this, R.layout.main_left_menu_yoyo);
		ListView menuList = (ListView) leftMenu.findViewById(R.id.main_left_menu_list);
		circleNameAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		menuList.setAdapter(circleNameAdapter);
		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showCircle(circleList.get(position));
				closeLeftMenu();
			}
		});
		leftMenu.findViewById(R.id.main_left_menu_create).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeLeftMenu();
				startActivity(new Intent(MainActivity.this, CreateCircleStep1Activity.class));
			}
		});
		refreshCircleNames();
	}

	@Override
	protected void setListener() {
		for (MainTabView tab : new MainTabView[] { circleTab, friendTab, discoveryTab, meTab }) {
			final GestureDetector detector = new GestureDetector(this, new TabGestureListener(this, tab));
			// A touch goes through the gesture detector (single and double taps); the tab's own
			// click (performClick) selects it as a single tap does.
			tab.setTabListener(new TabSelectListener() {
				@Override
				public void onTabSelected(MainTabView selected) {
					switchTab(selected);
				}
			});
			tab.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return detector.onTouchEvent(event);
				}
			});
		}
		circleFragment.setHomeCallback(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The circle fragment has its views only once the activity has started.
		if (!circleShown) {
			circleShown = true;
			FindCircleByUserNameModel model = findCircle(getCurrentCircleId());
			if (model != null) {
				circleFragment.switchCircle(true, model.id, model);
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (intent.getBooleanExtra("isLoginOut", false)) {
			goToLogin();
			return;
		}
		if (intent.hasExtra("circles")) {
			loadCircles(intent);
			refreshCircleNames();
			FindCircleByUserNameModel model = findCircle(getCurrentCircleId());
			if (model != null) {
				showCircle(model);
			}
		}
		openThirdPartyPage(intent.getStringExtra("thrid_data"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The circle fragment starts its screens (the topic composer...) from this activity, for their results.
		circleFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		if (leftMenu != null && leftMenu.isOpened()) {
			closeLeftMenu();
		} else {
			moveTaskToBack(true);
		}
	}

	@Override
	protected void onDestroy() {
		appDestroyed = true;
		if (circleTab != null) {
			circleTab.removeCallbacks(pendingTask);
		}
		unregisterReceiver(circlesReceiver);
		super.onDestroy();
	}

	/**
	 * Shows the fragment of the given tab and hides the others. The friends and me tabs show their
	 * first-use guide.
	 */
	public void switchTab(MainTabView tab) {
		if (tab == currentTab) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.hide(fragmentOf(currentTab)).show(fragmentOf(tab)).commit();
		currentTab.setTabSelected(false);
		tab.setTabSelected(true);
		currentTab = tab;
		leftMenu.setSlideEnabled(tab == circleTab);
		if (tab == friendTab) {
			showGuide(1);
		} else if (tab == meTab) {
			showGuide(2);
		}
	}

	private Fragment fragmentOf(MainTabView tab) {
		if (tab == friendTab) {
			return chatFragment;
		} else if (tab == discoveryTab) {
			return discoveryFragment;
		} else if (tab == meTab) {
			return meFragment;
		}
		return circleFragment;
	}

	/**
	 * Shows guide 0 (create circle), 1 (friend circle) or 2 (zone) once per user.
	 */
	public void showGuide(int type) {
		if (guideFlags != null && type < guideFlags.length && guideFlags[type] == 1) {
			guideFlags[type] = 0;
			GuideOverlayView.show(this, type, null);
		}
	}

	public void closeLeftMenu() {
		if (leftMenu != null && leftMenu.isOpened()) {
			leftMenu.close();
		}
	}

	@Override
	public void onToggle(boolean expandCircleInfo) {
		if (expandCircleInfo) {
			leftMenu.open();
		} else {
			closeLeftMenu();
		}
	}

	/**
	 * Dot on the friends tab: unread chats or new friend-circle posts.
	 */
	public void showMessageDot(boolean visible) {
		friendTab.setDotVisible(visible);
	}

	/**
	 * Dot on the me tab for new dynamic notices.
	 */
	public void setMeTabBadge(boolean visible) {
		meTab.setDotVisible(visible);
	}

	/**
	 * Circles from the login reply ("circles"), else those the login saved for this user.
	 */
	private void loadCircles(Intent intent) {
		Object circles = intent.getSerializableExtra("circles");
		if (circles == null) {
			circles = AppFileUtils.readObject(AppFileUtils.getUserCirclePath(XmppUtils.getCurrentUserName()));
		}
		if (circles instanceof FindCircleByUserNameModelList) {
			FindCircleByUserNameModelList list = (FindCircleByUserNameModelList) circles;
			circleList.clear();
			if (list.privateCircleList != null) {
				circleList.addAll(list.privateCircleList);
			}
			if (list.publicCircleList != null) {
				circleList.addAll(list.publicCircleList);
			}
		}
	}

	private void refreshCircleNames() {
		circleNameAdapter.clear();
		for (FindCircleByUserNameModel model : circleList) {
			circleNameAdapter.add(model.name);
		}
		circleNameAdapter.notifyDataSetChanged();
	}

	/**
	 * The saved default circle, else the first of the user's circles.
	 */
	private String getCurrentCircleId() {
		String circleId = AppPrefs.getCircleId();
		if (findCircle(circleId) == null && !circleList.isEmpty()) {
			circleId = circleList.get(0).id;
		}
		return circleId;
	}

	private FindCircleByUserNameModel findCircle(String circleId) {
		for (FindCircleByUserNameModel model : circleList) {
			if (model.id != null && model.id.equals(circleId)) {
				return model;
			}
		}
		// No circles: an empty one, whose empty id the circle tab shows as its no-circle view.
		return circleList.isEmpty() ? new FindCircleByUserNameModel() : null;
	}

	private void showCircle(FindCircleByUserNameModel model) {
		AppPrefs.setCircleId(model.id);
		circleFragment.switchCircle(true, model.id, model);
	}

	/**
	 * Opens the topic or post named by the decoded deep-link data ("key=id&..."), as InitActivity
	 * passes it.
	 */
	private void openThirdPartyPage(String thirdPartyData) {
		if (TextUtils.isEmpty(thirdPartyData)) {
			return;
		}
		String first = thirdPartyData.split("&")[0];
		String[] pair = first.split("=");
		if (pair.length < 2) {
			return;
		}
		if (first.contains("topicId")) {
			TopicPostActivity.requestAndStart(this, pair[1], false, true);
		} else if (first.contains("topicpostId")) {
			TopicPostCommentActivity.requestAndLaunch(this, pair[1], pair[1], 12, 1);
		} else if (first.contains("activitypostId")) {
			TopicPostCommentActivity.requestAndLaunch(this, pair[1], pair[1], 22, 1);
		} else {
			TopicPostCommentActivity.requestAndLaunch(this, pair[1], pair[1], 32, 1);
		}
	}

	private void goToLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("fromPageType", 1);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}
}
