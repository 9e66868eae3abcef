/*
 * A menu screen with five settings-style entry rows and a search bar for circles. loadSettingItems
 * builds the rows from a string array and a matching list of icons. onItemClick maps each row to
 * ranking, finding circles, recruiting, friends' circles, or a request whose reply goes to
 * PlayCircleInterestingHandler. loadSearchResults runs searches while no search is already in
 * progress, and PlayCircleSearchHandler gets the reply. bindData clears
 * CircleConstants.refreshNeeded. If the flag is set again by the time onDestroy runs, a refresh
 * broadcast goes out.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;

import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.adapter.SearchCircleAdapter;
import net.velrevo.yoyoapp.module.circle.bean.MyInterestingCircleModelList;
import net.velrevo.yoyoapp.module.circle.bean.SearchCircleModel;
import net.velrevo.yoyoapp.module.circle.bean.SearchCircleModelList;
import net.velrevo.yoyoapp.module.settings.activity.BaseSettingActivity;
import net.velrevo.yoyoapp.module.settings.activity.RecruitCentralityCircleInterfaceOneActivity;
import net.velrevo.yoyoapp.module.settings.entity.CommonSettingItem;
import net.velrevo.yoyoapp.ui.interestkindview.ScreenMetrics;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar2;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.BroadcastUtil;

import org.cocos2dx.cpp.CocosBubbleActivity;

public class PlayCircleActivity extends BaseSettingActivity {
	
	//handler
	private HashMap<String, String> requestParams;
	private final int playCircleType = 90;
	private final int defaultType = 1;
	ResponeHandler<MyInterestingCircleModelList> interestingHandler=new PlayCircleInterestingHandler(this);

	//value
	private Bundle extras;

	//view
	SearchBar2 searchBar;

	/**
	 * 兴趣圈素有一页的数量
	 */
	int pageIndex = 1;
	/**
	 * Sent as a string with each search request.
	 */
	private int pageSize = 20;

	/** 圈子列表 */
	List<SearchCircleModel> searchResults;

	/** 圈子列表Adapter */
	SearchCircleAdapter searchAdapter;

	/** 搜搜关键字 */
	String searchWord;

	/** 搜索相关 */
	boolean isSearching = false;

	ResponeHandler<SearchCircleModelList> searchHandler = new PlayCircleSearchHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_playcircle_yoyo);
	}

	@Override
	protected void findView() {
		super.findView();
		searchBar = (SearchBar2) findViewById(R.id.searchbar);
	}

	@Override
	protected void getIntentData(Intent it) {
		super.getIntentData(it);
	}

	@Override
	protected void setListener() {
		super.setListener();

		/** 搜索按钮点击 */
		searchBar.setOnSearchClickListener(new PlayCircleSearchClickListener(this));
		searchBar
				.setOnItemClickListener(new PlayCircleItemClickListener(this));
		searchBar.refreshListView
				.setOnRefreshListener(new PlayCircleRefreshListener(this));
		// Mode.BOTH turns on pulling from both the top and the bottom of the search result list.
		searchBar.refreshListView.setMode(Mode.BOTH);
		searchBar.setHint("请输入圈子的关键词");
	}
	/** 返回 */
	@Override
	protected void handleLeftButtonClicked() {
		// The soft keyboard is hidden before the base class handles leaving.
		searchBar.hideSoftKeyboard();
		super.handleLeftButtonClicked();
	}
	

	@Override
	protected void loadSettingItems() {
		super.loadSettingItems();
		// 初始化设置项：正常项
		Resources res = getResources();
		// The icons are read by the same index as pageNames. The play_circle array must have no
		// more than five entries, or drawableResIds[i] throws ArrayIndexOutOfBoundsException.
		int[] drawableResIds = new int[] { R.drawable.douquanzi_paihangbang, R.drawable.douquanzi_faxianquanzi,
				R.drawable.xiaozushou_zhaomu, R.drawable.douquanzi_haoyouquanzi, R.drawable.douquanzi_paopaoquanzi };
		String[] pageNames = res.getStringArray(R.array.play_circle);
		int len = pageNames.length;
		for (int i = 0; i < len; i++) {
			CommonSettingItem item = new CommonSettingItem();
			item.leftString = pageNames[i];
			item.leftResId = drawableResIds[i];
			item.rightString = "";
			item.rightResId = R.drawable.rukou;
			item.leftResId = drawableResIds[i];
			settingItems.add(item);
		}
	}

	@Override
	protected void onItemClick(int position) {
		super.onItemClick(position);
		// 响应点击事件
		switch (position) {
		// Positions follow the order of the play_circle array and of drawableResIds.
		case 0:		
			openRanking();
			break;
		case 1:
			openFindCircle();
			break;
		case 2:			
			openRecruit();
			break;
		case 3:
			openFriendsCircles();
			break;
		case 4:
			// Row 4 does not open a screen yet. It first requests circle data through
			// interestingHandler.
			requestPlayCircles();
			break;
		}
	}

	// 打开泡泡圈子界面
	void openBubbleCircles(String jsonData) {
		if (extras == null) {
			extras = new Bundle();
		}
		extras.clear();
		// The bubble screen gets its data through the static fields Type and JSON_DATA. They must
		// be set before the launch, because the extras bundle is empty.
		CocosBubbleActivity.Type = 1;
		CocosBubbleActivity.JSON_DATA = jsonData;
		ActivityLauncher.startActivityWithBundle(this,
				CocosBubbleActivity.class, false, extras);
	}

	// 打开圈子排行
	private void openRanking() {
		ActivityLauncher.openActivity(this, CircleRankingActivity.class);
	}

	// 打开发现兴趣圈
	private void openFindCircle() {
		if (extras == null) {
			extras = new Bundle();
		}
		extras.clear();
		// FROM_TYPE_KEY 1 tells FindCircleActivity which screen opened it.
		extras.putInt("FROM_TYPE_KEY", 1);
		ActivityLauncher.startActivityWithBundle(this,
				FindCircleActivity.class, false, extras);
	}

	// 打开寻找大咖群
	private void openRecruit() {
		RecruitCentralityCircleInterfaceOneActivity.start(this);
	}

	// 打开好友加入的圈子
	private void openFriendsCircles() {
		FriendsJoinCirclesActivity2.start(this, "好友加入的圈子", 0);
	}

	// 搜索圈子
	final void loadSearchResults() {
		// 正在搜索时，点击搜索项将不做出响应
		if (isSearching) {
			// Taps are ignored while isSearching is true. The flag is set before the request goes
			// out.
			return;
		}
		// 将搜索标志位设为true
		isSearching = true;
		searchBar.refreshListView.setRefreshing();
		// 请求数据
		if (requestParams == null) {
			requestParams = new HashMap<String, String>();
		}
		// The map is reused and cleared on every search. Each search sends the keyword, page, page
		// size and type "15".
		requestParams.clear();
		requestParams.put("searchWord", searchWord);
		requestParams.put(CircleConstants.getPageNoKey(), new StringBuilder(
				String.valueOf(pageIndex)).toString());
		requestParams.put(CircleConstants.getPageSizeKey(), new StringBuilder(
				String.valueOf(pageSize)).toString());
		requestParams.put("type", "15");
		// 发送请求
		ApiRequests.getCircleList(requestParams, searchHandler);
	}

	@Override
	protected void initHeaderIds() {
		super.initHeaderIds();
		headerIds = new Integer[] { 5 };
	}

	@Override
	protected void bindData() {
		// The search bar is tied to the titlebar before the base class binds its data.
		searchBar.setType(titlebar, 2);
		super.bindData();
		// Clearing the flag here means only changes made during this screen's life trigger the
		// broadcast in onDestroy.
		CircleConstants.refreshNeeded = false;
		setTitle(getString(R.string.play_circle));
	}

	public void requestPlayCircles() {
		// Asks for one page: page "1", size "90", type "9". It uses the base class's settingValues
		// map, cleared first, and shows a loading hint.
		LoadingHint.showHint(getContext());
		settingValues.clear();
		settingValues.put("type", "9");
		settingValues.put(CircleConstants.getPageNoKey(), "1");
		settingValues.put(CircleConstants.getPageSizeKey(), "90");
		ApiRequests.getCircleList(settingValues,interestingHandler);
	}
	@Override
	public void onDestroy() {
		// The flag is reset before sending, so the refresh broadcast goes out at most once per set
		// flag.
		if (CircleConstants.refreshNeeded) {
			CircleConstants.refreshNeeded = false;
			BroadcastUtil.sendBroadcast(this, CircleConstants.getRefreshAction());
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 隐藏键盘
		searchBar.hideSoftKeyboard();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Screen metrics are updated again each time window focus changes.
		ScreenMetrics.updateScreenMetrics(this);
	}
}
