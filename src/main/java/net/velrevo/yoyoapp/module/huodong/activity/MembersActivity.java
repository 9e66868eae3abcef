/*
 * Lists the people of one activity, narrowed by a member type and a switchtype category, with
 * pull-to-refresh, paging and a search bar added as the list header. getIntentData reads the ids,
 * type, switchType and status, builds the filter menu items and computes the title; findView
 * relies on those fields, so they must be filled first. bindData starts the first load, and
 * loadMembers assembles the request parameters and sends them to the view-members URL, choosing
 * the refresh or load-more handler by isLoadingMore, except for switchType 4, which is handed to
 * LocationHelper. The package-private fields are shared with the listener, receiver and handler
 * classes that drive later updates.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;
import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.OnRefreshListener2;
import com.example.refreshlistviewdemo.wRe.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.common.LocationHelper;
import net.velrevo.yoyoapp.module.friend.chatmessage.UpdateReceiver;
import net.velrevo.yoyoapp.module.huodong.adapter.MemberListAdapter;
import net.velrevo.yoyoapp.module.huodong.adapter.MembersAdapter;
import net.velrevo.yoyoapp.module.huodong.bean.ViewMembersBean;
import net.velrevo.yoyoapp.module.huodong.response.ViewMembersResponse;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.bottom_menu.BottomMenuDialog;
import net.velrevo.yoyoapp.ui.bottom_menu.BottomMenuItem;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar2;
import net.velrevo.yoyoapp.util.YoYoEnum.MemberFilterBroswerType;

/**
 * 活动人员
 */

public class MembersActivity extends BaseActivity{
	
	MemberListAdapter memberCache;
	MembersAdapter cachedAdapter;
	MembersAdapter memberAdapter;
	/**
	 * Paging cursor sent as bigintTime when loading more; it is reset to empty whenever startPage
	 * is 1.
	 */
	String lastBigintTime;
	String huodongId;
	Titlebar titleBar;
	SearchBar2 searchBar;
	TextView emptyView;
	RefreshListView refreshListView;
	ListView listView;
	BottomMenuDialog bottomMenu;
	/**
	 * Category from the "switchtype" extra (default 0): 1, 2, 3 and 5 are sent to the server, 4
	 * goes through LocationHelper, and 0 or any other value sends nothing.
	 */
	int switchType;
	/**
	 * filterItems holds every menu entry in array order; visibleFilterItems is the same list minus
	 * its first entry, the one showFilterMenu displays.
	 */
	List<BottomMenuItem> visibleFilterItems;
	List<BottomMenuItem> filterItems;
	String title;
	boolean isManager;
	/**
	 * Member type from the intent (default 5), sent as "type" and used for the title; status
	 * defaults to 4.
	 */
	int type;
	int status;
	String searchTime;
	/**
	 * Sent only together with switchtype 3.
	 */
	String countType = "friend";
	List<ViewMembersBean> memberList = new ArrayList<ViewMembersBean>();
	List<ViewMembersBean> filteredMemberList = new ArrayList<ViewMembersBean>();
	/**
	 * pageNum and startPage decide whether the cursors are cleared: value 1 means the first page.
	 */
	int pageNum = 1;
	int startPage = 1;
	int pageSize = 10;
	String bigintTime = "";
	boolean isSearching = false;
	boolean isLoading = false;
	/**
	 * Chooses which cursor is sent and which handler receives the response.
	 */
	boolean isLoadingMore;
	int friendCount = 0;
	int concernCount = 0;

	boolean isInitialized = false;
	
	private LocationHelper requestHelper;
	double longitude;
	double latitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huodong_members_yoyo);
	}

	@Override
	protected void findView() {
		titleBar = (Titlebar) findViewById(R.id.title_bar);
		titleBar.setLeftButtonImage(R.drawable.titlebar_back_bnt_selector);
		titleBar.setTitle(title);
		// The search bar is built in code and given AbsListView.LayoutParams because it is added
		// as a ListView header, which needs that params type.
		searchBar = new SearchBar2(this);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		searchBar.setLayoutParams(params);
		searchBar.setType(titleBar, 1);;
		emptyView = (TextView) findViewById(R.id.no_content);
		refreshListView = (RefreshListView) findViewById(R.id.fragment_member_lv);
		refreshListView.setMode(Mode.BOTH);
		listView = refreshListView.getRefreshableView();
		listView.setSelector(R.drawable.list_item_square_click_reflection_xml);
		listView.setEmptyView(emptyView);
		listView.addHeaderView(searchBar);
		listView.setDivider(null);
		// The adapter is given filteredMemberList rather than memberList, and it is handed to the
		// search bar instead of being set on the list view here.
		memberAdapter = new MembersAdapter(MembersActivity.this, huodongId,
				status, filteredMemberList, switchType, true);
		// Only non-managers get the filter button in the titlebar.
		if (!isManager) {
			titleBar.setRightButtonImage(R.drawable.titlebar_btn_filter_selector_xml);
			titleBar.setRightButtonClickListener(new FilterButtonClickListener(this));
		}
		searchBar.setOnRefreshListener(searchRefreshListener);
		searchBar.setAdapter(memberAdapter);		
	}

	@Override
	protected void bindData() {
		// The first load uses the intent's type and no nickname.
		LoadingHint.showHint(this);
		loadMembers(type, null);
	}

	@Override
	protected void setListener() {
		// The receiver listens for "detail2members" and "update_people_list"; onDestroy
		// unregisters it, and unregistering a receiver that was never registered throws, so this
		// registration must happen before the activity is destroyed.
		IntentFilter filter = new IntentFilter();
		filter.addAction("detail2members");
		filter.addAction("update_people_list");
		registerReceiver(updateReceiver, filter);
		refreshListView.setOnRefreshListener(listRefreshListener);
		listView.setOnItemClickListener(new FriendItemClickListener(this));
		titleBar.setLeftButtonClickListener(new SearchBackClickListener(this));
		searchBar.setOnClearButtonListener(new ClearListClickListener(this));
		searchBar.setOnSearchClickListener(new MembersSearchClickListener(this));
		searchBar.setOnItemClickListener(new MembersItemClickListener(this));
		searchBar.setOnDismissListener(new FilterDismissListener(this));
	}

	public void loadMembers(int type, String nickname) {
		// Parameters are rebuilt on every call, so nothing from a previous request carries over
		// except the cursor fields.
		Map<String, String> map = new HashMap<String, String>();
		map.put("activityId", huodongId);
		map.put("type", type + "");
		map.put(CircleConstants.pageSizeKey(), pageSize + "");
		// switchtype 1, 2 and 5 are sent as their numbers, 3 also sends countType, and 0 or
		// unknown values send no switchtype.
		switch (switchType) {
		case 1:
			map.put("switchtype", 1 + "");
			break;

		case 2:
			map.put("switchtype", 2 + "");
			break;

		case 3:
			map.put("countType", countType);
			map.put("switchtype", 3 + "");
			break;
		case 4:

			// Case 4 returns early with the map as built so far (no nickname, no cursor) handed to
			// MembersLocationCallback; no request or title update happens in this method, and
			// requestHelper keeps only the latest helper, the one onDestroy stops.
			requestHelper = new LocationHelper(this,
					new MembersLocationCallback(this, map));

			return;
		case 5:
			map.put("switchtype", 5 + "");
			break;
		default:
			break;
		}
		// A null or empty nickname leaves the key out of the request.
		if (!TextUtils.isEmpty(nickname)) {
			map.put("nickname", nickname);
		}

		// A refresh clears bigintTime on page 1 and keeps it on later pages; a load-more keeps it
		// unchanged.
		bigintTime = isLoadingMore ? bigintTime : (pageNum == 1 ? ""
				: bigintTime);

		// Example: with startPage 1 a load-more sends an empty cursor, and a refresh with pageNum
		// 1 also sends "".
		lastBigintTime = startPage == 1 ? "" : lastBigintTime;

		map.put("bigintTime", isLoadingMore ? lastBigintTime : bigintTime);
		// updateTitle changes only the title field; it does not itself touch the titlebar.
		updateTitle();
		YoYoClient.startRequestHadId(ApiUrls.viewMembersUrl(), map,
		isLoadingMore ? loadMoreHandler : refreshHandler);

	}

	/**
	 * The title comes from type, then the switchType label is appended; e.g. type 3 for a manager
	 * with switchType 3 gives "确认参加人员 · 好友", while a non-manager gets "报名的人 · 好友".
	 */
	public void updateTitle() {
		switch (type) {
		case 3:
			title = "报名的人";
			if (isManager) {
				title = "确认参加人员";
			}
			break;

		case 4:
			title = "仅关注的人";
			break;

		case 5:
			title = "活动成员";
			break;
		default:
			break;
		}
		switch (switchType) {
		case 1:
			title += " · 美女";
			break;

		case 2:
			title += " · 帅哥";
			break;

		case 3:
			title += " · 好友";
			break;

		case 4:
			title += " · 附近的人";
			break;

		case 5:
			title += " · 同城";
			break;
		default:
			break;
		}
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		// Missing extras fall back to a null id, non-manager, type 5, switchType 0 and status 4.
		huodongId = intent.getStringExtra("huodongId");
		isManager = intent.getBooleanExtra("isManager", false);
		type = intent.getIntExtra("type", 5);
		switchType = intent.getIntExtra("switchtype", 0);
		status = intent.getIntExtra("status", 4);
		updateTitle();
		buildFilterItems();
		// For type 5 the entry at pos+1 is moved to the front, and since the visible menu skips
		// index 0 that entry is the one hidden; e.g. pos 2 moves the item built from array index
		// 3. pos+1 must be a valid index or get throws.
		if (type == 5) {
			int pos = intent.getIntExtra("pos", 0);
			BottomMenuItem item = filterItems.get(pos+1);
			filterItems.remove(pos+1);
			filterItems.add(0, item);
		}
	}

	final void updateSearchBarVisibility() {
		// Search is shown for every category except 3 and 4.
		if (switchType != 4 && switchType != 3) {
			searchBar.setSearchBarVisisbility(View.VISIBLE);
		} else {
			searchBar.setSearchBarVisisbility(View.GONE);
		}
	}

	/**
	 * Rebuilds filterItems from the string array, pairing index i with the icon at i; index 0 gets
	 * filter type 5 and index i gets i−1, e.g. index 3 gets 2. The icon array has six entries, so
	 * the string array may have at most six.
	 */
	final void buildFilterItems() {
		if (filterItems == null) {
			filterItems = new ArrayList<BottomMenuItem>();
		}
		String[] filterItemsTitle = getResources().getStringArray(
				R.array.huodong_member_filter_array);
		int[] filterItemsIconRes = new int[] { R.drawable.xiatan_quanbu,
				R.drawable.quanzi_meinv, R.drawable.quanzi_shuaige,
				R.drawable.quanzi_zhaohaoyou, R.drawable.quanzi_fujin,
				R.drawable.quanzi_tongcheng, };
		filterItems.clear();
		for (int i = 0; i < filterItemsTitle.length; i++) {
			BottomMenuItem item = new BottomMenuItem();
			item.setTitle(filterItemsTitle[i]);
			item.setIconRes(filterItemsIconRes[i]);
			item.setMemberFilterType(MemberFilterBroswerType
					.MemberFilterBroswerTypeEnum(i == 0 ? 5 : i - 1));
			filterItems.add(item);
		}
	}

	/**
	 * Copies every filter item except the first into a list that is reused across calls.
	 */
	private void buildVisibleMenu() {
		if (visibleFilterItems == null) {
			visibleFilterItems = new ArrayList<BottomMenuItem>();
		}
		visibleFilterItems.clear();
		for (int i = 1; i < filterItems.size(); i++) {
			visibleFilterItems.add(filterItems.get(i));
		}
	}

	/**
	 * The dialog and its listeners are created once; later calls only update its items from the
	 * freshly rebuilt list.
	 */
	final void showFilterMenu() {
		buildVisibleMenu();
		if (bottomMenu == null) {
			bottomMenu = new BottomMenuDialog(this);
			bottomMenu.setOnItemClickListener(new FilterMenuItemListener(this));
			bottomMenu.setButtonListener(new FilterCloseClickListener(this));
			bottomMenu.setItems(visibleFilterItems);
		} else {
			bottomMenu.updateItems(visibleFilterItems);
		}
		bottomMenu.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the soft keyboard whenever the screen is paused.
		if (searchBar != null) {
			searchBar.hideSoftKeyboard();
		}

	}

	/**
	 * refreshHandler receives responses while isLoadingMore is false and loadMoreHandler while it
	 * is true; both are created with the activity when the fields are initialized.
	 */
	ResponeHandler<ViewMembersResponse> refreshHandler = new MembersResponseHandler(
			this);

	private ResponeHandler<ViewMembersResponse> loadMoreHandler = new MembersSearchResponseHandler(
			this);

	private OnRefreshListener2<ListView> listRefreshListener = new FriendPullRefreshListener(
			this);

	public UpdateReceiver updateReceiver = new MembersUpdateReceiver(this);

	@Override
	protected void onDestroy() {
		// Stops the latest location helper created by a switchType 4 load before the receiver is
		// unregistered.
		if (requestHelper != null) {
			requestHelper.stop();		
		}
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	private OnRefreshListener2<ListView> searchRefreshListener = new ConcernPullRefreshListener(
			this);

	/**
	 * Appends an item of type 1 carrying spliterIndex to memberList, not to filteredMemberList,
	 * which the adapter shows.
	 */
	void addSpliterItem(int spliterIndex, int labelRes) {
		ViewMembersBean item = new ViewMembersBean();
		item.setItemType(1);
		item.setSpliterIndex(spliterIndex);
		memberList.add(item);
	}

}
