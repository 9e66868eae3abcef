/*
 * Builds the add-friend screen: a menu of add-friend ways made from a string array with matching
 * icons, plus a search bar for finding users by nickname. Search, refresh, item and menu events
 * are handed to listener objects built around this activity. The package-private search,
 * openLocalContacts and loadCategories methods start a nickname search, open the phone's contacts
 * and request the user list. Server replies go to handler objects that also hold this activity.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;

import java.util.HashMap;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.friend.been.UserListResponseHandler;
import net.velrevo.yoyoapp.module.settings.activity.BaseSettingActivity;
import net.velrevo.yoyoapp.module.settings.entity.CommonSettingItem;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar2;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * 加好友页面
 */
public class FindFriendActivity extends BaseSettingActivity {
	SearchBar2 searchBar;
	/**
	 * Fully qualified type, so no import is needed for it.
	 */
	net.velrevo.yoyoapp.module.friend.adapter.UserListAdapter adapter;
	CharSequence keyword;

	/**
	 * Icons paired by index with the entries of add_friend_way_array in loadSettingItems, so their
	 * order must follow that array's order.
	 */
	private Integer[] iconResIds = new Integer[] {
			R.drawable.jiahaoyou_fujing, R.drawable.jiahaoyou_chuangyue,
			R.drawable.jiahaoyou_duiduipeng, R.drawable.jiahaoyou_yingxiang,
			R.drawable.jiahaoyou_yaoqing };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is installed before the base onCreate runs, so the views already exist if the
		// base setup looks them up.
		setContentView(R.layout.activity_find_friend_yoyo);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the search bar's keyboard so it does not stay open when the screen leaves the
		// foreground.
		searchBar.hideSoftKeyboard();
	}

	@Override
	protected void findView() {
		super.findView();
		this.searchBar = (SearchBar2) findViewById(R.id.find_friend_searchBar);
		searchBar.setType(titlebar, 1);
		listView.setLoadMoreEnabled(true);
	}

	@Override
	protected void setListener() {
		super.setListener();
		searchBar.setOnSearchClickListener(new FindFriendSearchClickListener(this)); // 监听各种事件
		searchBar.setOnItemClickListener(new FindFriendItemClickListener(this));
		searchBar.setOnRefreshListener(new FindFriendRefreshListener(this));// 监听下拉刷新事件
		// Taps on the add-friend ways list, as opposed to taps on search results, which go to the
		// search bar's own listener.
		listView.setOnItemClickListener(new FindFriendMenuClickListener(this)); // the add-friend ways menu
	}

	/**
	 * Reused for every search and cleared each time, so keys from an earlier request never leak
	 * into a new one.
	 */
	private HashMap<String, String> searchParams = new HashMap<String, String>();
	/**
	 * Sent as the page number; search itself never changes it.
	 */
	int pageIndex = 1; 
	private String pageSize = "15";

	final void search() {
		// A null or empty keyword only shows a prompt toast, and no request is made.
		if (keyword == null || keyword.length() == 0) {
			ToastUtil.showToast(R.string.please_input_key);
			return;
		}
		// The result list may not exist yet, so the refresh spinner is started only when it does.
		if (searchBar.refreshListView != null)
			searchBar.refreshListView.setRefreshing();

		searchParams.clear();
		searchParams.put("nickname", keyword.toString());
		searchParams.put(CircleConstants.getPageIndexKey(),
				pageIndex + "");
		searchParams.put(CircleConstants.getPageSizeKey(),
				pageSize);
		// The reply is delivered to searchHandler, which is built with this activity.
		YoYoClient.startRequestHadId(ApiUrls.getSearchUserUrl(),
				searchParams, searchHandler);
	}

	/**
	 * 打开手机通讯录
	 */
	final void openLocalContacts() {
		startActivity(new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI));
	}

	/**
	 * Created once per activity, so every search shares the same handler instance.
	 */
	UserListResponseHandler searchHandler = new FindFriendListHandler(
			this);

	final void loadCategories() {
		// The hint is shown before the request; this method never hides it.
		LoadingHint.showHint(getContext());
		// An empty map, so the user-list request carries no extra parameters.
		HashMap<String, String> mParams = new HashMap<String, String>();
		YoYoClient.startRequestHadId(ApiUrls.getUserListUrl(), mParams,
				listHandler);
	}

	private UserListResponseHandler listHandler = new FindFriendInterestHandler(
			this);

	/**
	 * 得到item的list
	 */
	@Override
	protected void loadSettingItems() {
		super.loadSettingItems();

		String[] strings = getContext().getResources().getStringArray(
				R.array.add_friend_way_array);
		// Makes one menu row per string, each with a fixed arrow on the right and an unselected
		// state. The array must have no more than five entries, or iconResIds[i] is out of range.
		for (int i = 0, len = strings.length; i < len; i++) {
			CommonSettingItem citem = new CommonSettingItem();
			citem.leftString = strings[i];
			citem.leftResId = iconResIds[i];
			citem.rightString = "";
			citem.rightResId = R.drawable.rukou;
			citem.isSelected = 0;
			settingItems.add(citem);
		}
	}

	@Override
	protected void bindData() {
		super.bindData();
		// 设置标题栏
		setTitlebarStyle(R.string.add_friend);
	}

}
