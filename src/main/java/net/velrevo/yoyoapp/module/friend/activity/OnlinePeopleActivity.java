/*
 * Shows followers, fans or nearby people depending on the contactType extra, which also chooses
 * the request URL, the titles and the empty text. A filter dialog sets searchType. Requests that
 * need coordinates first obtain a BDLocation through LocationHelper, cache it in location and then
 * call requestWithLocation. Parameters are built in two stages: requestWithLocation clears params
 * and adds the city and coordinates, then requestUsers adds the paging keys, and responses go to
 * OnlinePeopleResponseHandler. Only in follower or fan mode does the screen add a search bar, a
 * long-press blacklist menu and a broadcast receiver that reloads page 1 when contacts change.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.TitlebarRefreshListViewBaseActivity;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.common.LocationHelper;
import net.velrevo.yoyoapp.module.friend.adapter.ContactUserListAdapter;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.been.UserListResponseHandler;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.ActionSheetDialog;
import net.velrevo.yoyoapp.ui.ChoiceDialog2;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar2;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class OnlinePeopleActivity extends TitlebarRefreshListViewBaseActivity {
	// 筛选条件
	String[] stateOptions;
	/**
	 * Built on first use in showStateDialog and reused afterwards.
	 */
	ChoiceDialog2 stateDialog;
	BDLocation location;
	String allLabel = "全部";
	YoYoEnum.ContactType contactType;
	/**
	 * Set by the long-press listener just before the blacklist menu is shown.
	 */
	UserItem selectedUser = null;
	ConfirmDialog reportDialog;
	ActionSheetDialog blacklistMenu;
	ContactUserListAdapter contactAdapter;
	ContactUserListAdapter backupAdapter;
	LocationHelper locator;
	private LinearLayout rootLayout;
	boolean searching;
	private HashMap<String, String> params = new HashMap<String, String>();
	/**
	 * Page to request; pull-up increments it before requesting, and pull-down resets it to 1.
	 */
	int page = 1;
	int loadCount = 1;
	/**
	 * Stays -1 until a filter is picked; the dialog stores position + 1, so the first option gives
	 * 1.
	 */
	int searchType = -1;
	long lastTime;

	private BroadcastReceiver receiver;

	final void requestUsers(long time, int page, int searchType, String key) {
		// Only searchType 5 marks the request as a search.
		this.searching = searchType == 5;
		// A non-empty key starts params over with just the nickname. With a null or empty key, the
		// city and coordinates put in by requestWithLocation are kept.
		if (!TextUtils.isEmpty(key)) {
			params.clear();
			params.put("nickname", key);
		}
		if (time != 0)
			params.put("bigintTime", String.valueOf(time));
		// 加载缓存
		if (page == 1)
			params.put("[isNeedCache]", "1");

		params.put(CircleConstants.getPageKey(), String.valueOf(page));
		params.put(CircleConstants.getPageSizeKey(), "20");
		params.put("searchType", String.valueOf(searchType));
		// Followers and Fans get their own URLs; any other value, including a null contactType,
		// falls through to the nearby-people URL.
		String url = contactType == YoYoEnum.ContactType.Followers ? ApiUrls.getFollowersUrl()
				: (contactType == YoYoEnum.ContactType.Fans ? ApiUrls
						.getFansUrl() : ApiUrls.getNearbyPeopleUrl());
		YoYoClient.startRequestHadId(url, params,listHandler);
	}

	UserListResponseHandler listHandler = new OnlinePeopleResponseHandler(this);

	final void requestWithLocation(BDLocation location, boolean isAlert) {
		updateHeaderPadding();

		refreshListView.setRefreshing();
		// A missing location aborts the request only when isAlert is set; loadData passes false,
		// so follower and fan lists load without coordinates.
		if (location == null && isAlert) {
			refreshListView.onRefreshComplete();
			ToastUtil.showToast("定位失败");
			return;
		}

		params.clear();
		// The city filter applies only to searchType 4 in follower or fan mode, and it reads the
		// current user's city.
		if (searchType == 4 && isFollowOrFans()) // 同城
			params.put("city", XmppUtils.getCurrentUser().getCity());

		if (location != null) {
			// locationX carries the longitude and locationY the latitude.
			params.put("locationX", String.valueOf(location.getLongitude()));
			params.put("locationY", String.valueOf(location.getLatitude()));
		}
		requestUsers(lastTime, page, searchType, null);
	}

	void setTitleWithCount(String total) {
		// Joins the list title and the total with " · "; a total of 12 gives the title + " · 12".
		String title = contactType == YoYoEnum.ContactType.Followers ? getString(R.string.follow) : (contactType == YoYoEnum.ContactType.Fans ? getString(R.string.fans) : getString(R.string.around_people));
		StringBuilder builder = new StringBuilder();
		builder.append(title).append(" · ").append(total);
		titlebar.setTitle(builder.toString());
	}

	final void setSearchBarVisibility(int visibility) {
		if (searchBar != null)
			searchBar.setSearchBarVisisbility(visibility);
	}

	private void registerUserReceiver() {
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// The flag defaults to true, so a broadcast without it also triggers a reload from
				// page 1.
				boolean needUpdate = intent.getBooleanExtra(BroadcastActions.getContactChangeActionOrKey(), true);
				if (needUpdate)
					onPullDownToRefresh(refreshListView);
			}
		};

		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastActions.getContactChangeActionOrKey());
		registerReceiver(receiver, filter);
	}

	final String getListLabel() {
		return contactType == YoYoEnum.ContactType.Followers ? getString(R.string.people_follow) : (contactType == YoYoEnum.ContactType.Fans ? getString(R.string.fans) : getString(R.string.around_people));
	}

	@Override
	public String getEmptyText() {
		return getEmptyMessage();
	}

	private String getEmptyMessage() {
		return contactType == YoYoEnum.ContactType.Followers ? getString(R.string.no_fllow) : (contactType == YoYoEnum.ContactType.Fans ? getString(R.string.no_fans) : getString(R.string.no_around));
	}

	@Override
	protected void bindData() {
		titlebar.setTitle(getListLabel());
		titlebar.setRightButtonImage(R.drawable.titlebar_btn_filter_selector_xml);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		contactAdapter = new ContactUserListAdapter(contactType);
		listView.setAdapter(contactAdapter);
		loadData();
	}

	@Override
	public void addSearchBar(int barType) {
		searchBar = new SearchBar2(this);
		// The bar is added as a list header rather than placed in the layout, so it scrolls with
		// the rows.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		searchBar.setLayoutParams(params);
		searchBar.setType(titlebar, barType);
		listView.addHeaderView(searchBar);
	}

	@Override
	protected void findView() {
		super.findView();
		// Nearby mode gets a spacer header instead, and no search bar is added here.
		if (contactType == YoYoEnum.ContactType.Followers || contactType == YoYoEnum.ContactType.Fans) {
			addSearchBar(1);
		}else{
			addHeaderSpacer();
		}
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		// If the extra is missing this is null, and every contactType check then takes the nearby
		// branch.
		contactType = (YoYoEnum.ContactType) intent.getSerializableExtra("contactType");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		case R.id.titlebar_left_button:
			finish();
			break;

		case R.id.titlebar_right_button:
			showStateDialog();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.titlebar_refreshlistview_yoyo, null);
		setContentView(rootLayout);

		// The receiver exists only for followers and fans; onDestroy unregisters it under the same
		// condition.
		if (isFollowOrFans())
			registerUserReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isFollowOrFans() && receiver != null)
			unregisterReceiver(receiver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object obj = parent.getItemAtPosition(position);
		// Header rows such as the search bar do not yield a UserItem, so clicks on them are
		// ignored.
		if (obj == null || !(obj instanceof UserItem))
			return;

		final UserItem userItem = (UserItem) obj;
		PersonalZoneActivity.start(getContext(), userItem);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		lastTime = 0;
		refreshList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page++;
		refreshList();
	}

	@Override
	protected void setListener() {
		super.setListener();
		titlebar.setOnButtonClickListener(this);

		// These listeners are set only in follower or fan mode, which is the case where findView
		// added the search bar.
		if (isFollowOrFans()) {
			listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					Object obj = parent.getItemAtPosition(position);
					if (obj == null || !(obj instanceof UserItem))
						return false;
					selectedUser = (UserItem) obj;
					showBlacklistMenu();
					// Returning true consumes the long press so the normal click does not also run.
					return true;
				}
			});

			searchBar.setOnSearchClickListener(new OnlinePeopleSearchClickListener(this));
			searchBar.setOnItemClickListener(this);
		}
	}

	final void showBlacklistMenu() {
		if (blacklistMenu == null) {
			blacklistMenu = new ActionSheetDialog(getContext());
			blacklistMenu.setStringItems(new String[] { "加入黑名单" });
			blacklistMenu.setOnItemClickListener(new OnlinePeopleBlacklistClickListener(this));
		}

		blacklistMenu.show();
	}

	private void showStateDialog() {
		if (stateDialog == null) {
			stateDialog = new ChoiceDialog2(getContext());
			stateOptions = isFollowOrFans() ? getResources().getStringArray(R.array.fllow_or_fans_state) : getResources().getStringArray(R.array.find_round_people_way);
			stateDialog.setItems(stateOptions);
			stateDialog.setOnSelectListener(new ChoiceDialog2.OnSelectListener() {

				@Override
				public void onClick(int position) {
					// Position 0 maps to searchType 1, position 2 to searchType 3, and so on.
					searchType = position + 1;
					if (isFollowOrFans()) {
						// In follower or fan mode, position 0 clears the time cursor. Position 1
						// needs a location; when none is cached, the screen locates first and lets
						// the location callback issue the request.
						if (position == 0)
							lastTime = 0;
						else if (position == 1 && location == null) {
							locate();
							return;
						}
						loadData();
					} else {
						if (location == null) {
							locate();
							return;
						}

						// location is non-null here, so the alert flag cannot stop this request.
						requestWithLocation(location, lastTime != 0);
					}
				}
			});
		}

		stateDialog.show();
	}

	final void loadData() {
		if (isFollowOrFans()) {
			// In follower or fan mode, only searchType 3 needs coordinates; nearby mode always
			// needs them.
			if (searchType == 3) {
				loadByLocation();
			} else {
				requestWithLocation(null, false); // 自动加载
			}
		} else {
			loadByLocation();
		}

	}

	final boolean isFollowOrFans() {
		return contactType == YoYoEnum.ContactType.Followers || contactType == YoYoEnum.ContactType.Fans;
	}

	private void loadByLocation() {
		if (location == null) {
			locate();
		} else {
			requestWithLocation(location, true);
		}
	}

	final void updateHeaderPadding() {
		// An empty adapter gets a zero-height footer; otherwise the footer uses the a_40
		// dimension.
		if (contactAdapter.getCount() == 0) {
			setFooterHeight(0);
		} else
			setFooterHeight((int) getDimension(R.dimen.a_40));
	}

	private void locate() {
		refreshListView.setRefreshing();
		// Each call creates a new helper; a resolved location is cached, so later loads skip this
		// step once location is set.
		locator = new LocationHelper(getContext(), new LocationHelper.OnLocationInfoResolved() {

			@Override
			public void locationResolved(BDLocation bdLocation) {
				location = bdLocation;
				requestWithLocation(bdLocation, true);
			}

			@Override
			public void locationResolveFailure() {
				// On failure the spinner stops and a toast appears, and no request is made.
				refreshListView.onRefreshComplete();
				ToastUtil.showToast("定位失败");
			}

		});
	}

	private void refreshList() {
		// Shows the spinner, then loads with the current searchType and page.
		refreshListView.setRefreshing();
		loadData();
	}
}
