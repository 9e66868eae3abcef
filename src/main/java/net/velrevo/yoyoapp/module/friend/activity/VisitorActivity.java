/*
 * Lists the users who visited the signed-in user, fifteen per page, with pull-down to reload and
 * pull-up for the next page. Results go to VisitorListHandler. A bottom filter menu sets
 * searchType, which loadVisitors and searchByNickname both send. Type 4 adds the location and type
 * 5 adds the user's city. Nickname searches from the search bar go through searchByNickname to
 * VisitorSearchHandler. Picking the nearby filter without a location starts LocationHelper instead
 * of loading.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import net.velrevo.yoyoapp.ui.bottom_menu.BottomMenuDialog;
import net.velrevo.yoyoapp.ui.bottom_menu.BottomMenuItem;
import net.velrevo.yoyoapp.ui.bottom_menu.OnMenuItemClickListener;

public class VisitorActivity extends
		TitlebarRefreshListViewBaseActivity implements OnMenuItemClickListener {
	ContactUserListAdapter memberAdapter;
	ContactUserListAdapter secondaryAdapter;
	/**
	 * A nonzero pageTime is sent as bigintTime; pull-down and each filter change reset it to 0 so
	 * it is left out.
	 */
	long pageTime;
	Map<String, String> requestParams = new HashMap<String, String>();
	int currentPage = 1;
	int pageIndex = 1;
	/**
	 * Values: -1 means all, and 1 to 5 are positions in filterItemsBackup as returned by
	 * indexInFilter. updateTitle maps the same numbers to title suffixes.
	 */
	private int searchType = -1;
	String searchKeyword;
	long searchTime;
	boolean pendingReload = false;
	private String titlePrefix;
	BottomMenuDialog filterMenu;
	private List<BottomMenuItem> filterItems;
	private List<BottomMenuItem> filterItemsBackup;
	private BottomMenuItem allFilterItem;
	LocationHelper locationHelper;
	BDLocation location;

	final void updateHeaderOffset() {
		// Sets the footer height to zero while the adapter is empty, otherwise to the a_40
		// dimension.
		if (memberAdapter.getCount() == 0) {
			setFooterHeight(0);
		} else {
			setFooterHeight((int) getDimension(R.dimen.a_40));
		}
	}

	@Override
	public String getEmptyText() {
		return getString(R.string.no_visitor);
	}

	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new VisitorRefreshListener(
			this);

	/**
	 * currentPage is set to target before the request, so a later pull-up continues from the page
	 * just asked for. The map is cleared first, so keys from a previous nickname search, such as
	 * nickname, are not sent.
	 */
	final void loadVisitors(int target) {
		updateHeaderOffset();
		currentPage = target;
		refreshListView.setRefreshing();
		requestParams.clear();
		if (pageTime != 0) {
			requestParams.put("bigintTime", String.valueOf(pageTime));
		}
		requestParams.put("searchType", String.valueOf(searchType));
		// The city comes from the current user's profile when searchType is 5. Location values are
		// added for type 4 only once a location exists.
		if (searchType == 5) {
			UserItem currentUser = XmppUtils.getCurrentUser();
			requestParams.put("city", currentUser.getCity());
		}
		if (searchType == 4 && location != null) {
			requestParams.put("locationX",
					String.valueOf(location.getLongitude()));
			requestParams.put("locationY",
					String.valueOf(location.getLatitude()));
		}
		requestParams.put(CircleConstants.pageKey(),
				String.valueOf(target));
		requestParams.put(CircleConstants.pageSizeKey(), "15");
		// Only the plain list asks for caching; nickname searches leave this key out.
		requestParams.put("[isNeedCache]", "1");
		YoYoClient.startRequestHadId(ApiUrls.visitorsUrl(), requestParams,
				listHandler);
	}

	/**
	 * Unlike loadVisitors, it uses searchTime for bigintTime and leaves currentPage unchanged, so
	 * the page to fetch comes only from target.
	 */
	final void searchByNickname(int target) {
		requestParams.clear();
		requestParams.put("nickname", searchKeyword);
		if (searchTime != 0) {
			requestParams.put("bigintTime", String.valueOf(searchTime));
		}
		requestParams.put("searchType", String.valueOf(searchType));
		if (searchType == 5) {
			UserItem currentUser = XmppUtils.getCurrentUser();
			requestParams.put("city", currentUser.getCity());
		}
		if (searchType == 4 && location != null) {
			requestParams.put("locationX",
					String.valueOf(location.getLongitude()));
			requestParams.put("locationY",
					String.valueOf(location.getLatitude()));
		}
		requestParams.put(CircleConstants.pageKey(),
				String.valueOf(target));
		requestParams.put(CircleConstants.pageSizeKey(), "15");
		YoYoClient.startRequestHadId(ApiUrls.visitorsUrl(), requestParams,
				searchHandler);
	}

	private UserListResponseHandler listHandler = new VisitorListHandler(this);
	private UserListResponseHandler searchHandler = new VisitorSearchHandler(
			this);

	@Override
	protected void bindData() {
		titlePrefix = getResources().getString(R.string.whose_visit_me);
		updateTitle();
		addSearchBar(1);
		refreshListView.setMode(Mode.BOTH);
		// The adapter must exist before loadVisitors(1), because updateHeaderOffset reads its
		// count.
		memberAdapter = new ContactUserListAdapter(true);
		listView.setAdapter(memberAdapter);
		titlebar.setRightButtonImage(R.drawable.titlebar_btn_filter_selector_xml);
		loadVisitors(1);
	}

	@Override
	protected void findView() {
		super.findView();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.titlebar_right_button) {
			showFilterMenu();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.titlebar_searchbar_refreshlistview_yoyo);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getItemAtPosition counts header rows in the position, so it is used instead of indexing
		// the adapter directly.
		UserItem userItem = (UserItem) parent.getItemAtPosition(position);
		PersonalZoneActivity.start(getContext(), userItem);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageTime = 0;
		loadVisitors(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The pre-increment advances the page before the call; for example, after page 2 it
		// requests page 3.
		loadVisitors(++currentPage);
	}

	private void showFilterMenu() {
		if (filterItems == null) {
			filterItems = new ArrayList<BottomMenuItem>();
			// Icons pair with the array strings by index, so member_filter_array may have at most
			// six entries. The last one becomes the all item.
			int[] resIds = { R.drawable.quanzi_meinv,
					R.drawable.quanzi_shuaige, R.drawable.quanzi_zhaohaoyou,
					R.drawable.quanzi_fujin, R.drawable.quanzi_tongcheng,
					R.drawable.xiatan_quanbu };
			String[] menus = getResources().getStringArray(
					R.array.member_filter_array);
			for (int i = 0; i < menus.length; i++) {
				BottomMenuItem item = new BottomMenuItem();
				item.setTitle(menus[i]);
				item.setIconRes(resIds[i]);
				// the last entry is the "all" filter
				if (menus.length - 1 == i) {
					allFilterItem = item;
				} else {
					filterItems.add(item);
				}
			}
			// The backup keeps the first five items in their original order; indexInFilter and
			// every menu rebuild depend on that order.
			filterItemsBackup = new ArrayList<BottomMenuItem>();
			filterItemsBackup.addAll(filterItems);
		}
		// The dialog is built once; later openings only replace its items with the reordered list.
		if (filterMenu == null) {
			filterMenu = new BottomMenuDialog(VisitorActivity.this);
			filterMenu.setOnItemClickListener(VisitorActivity.this);
			filterMenu.setButtonListener(new FilterItemClickListener(this));
			filterMenu.setItems(filterItems);
		} else {
			filterMenu.updateItems(filterItems);
		}
		filterMenu.show();
	}

	private void initLocation() {
		locationHelper = new LocationHelper(getContext(),
				new LocationCallback(this));
	}

	/**
	 * Compares by identity and returns a 1-based position, so the third backup item gives 3; an
	 * item not in the backup gives -1.
	 */
	public int indexInFilter(BottomMenuItem item) {
		for (int i = 0; i < filterItemsBackup.size(); i++) {
			if (item == filterItemsBackup.get(i)) {
				return i + 1;
			}
		}
		return -1;
	}

	@Override
	public void onMenuItemClick(View parent, int position, int groupPosition,
			BottomMenuItem item) {
		filterMenu.dismiss();
		// The clicked item is read from the current list before it is rebuilt, because positions
		// shift after every pick.
		BottomMenuItem clicked = filterItems.get(position);
		filterItems.clear();
		filterItems.addAll(filterItemsBackup);
		// The picked filter leaves the menu and all moves to the front. Example: picking the
		// fourth filter sets searchType to 4, and the list becomes all followed by the other four
		// in their original order.
		if (clicked != allFilterItem) {
			filterItems.remove(clicked);
			filterItems.add(0, allFilterItem);
			searchType = indexInFilter(clicked);
		} else {
			searchType = -1;
		}
		pageTime = 0;
		// For nearby without a location, only LocationHelper is started and no list request is
		// made on this path.
		if (searchType == 4 && location == null) {
			initLocation();
		} else {
			loadVisitors(1);
		}
	}

	final void updateTitle() {
		// Only types 1 to 5 add a suffix; -1 and any other value show the plain prefix.
		switch (searchType) {
		case 1:
			titlebar.setTitle(titlePrefix + "·美女");
			break;
		case 2:
			titlebar.setTitle(titlePrefix + "·帅哥");
			break;
		case 3:
			titlebar.setTitle(titlePrefix + "·好友");
			break;
		case 4:
			titlebar.setTitle(titlePrefix + "·附近");
			break;
		case 5:
			titlebar.setTitle(titlePrefix + "·同城");
			break;
		default:
			titlebar.setTitle(titlePrefix);
			break;
		}
	}

	@Override
	protected void setListener() {
		super.setListener();
		titlebar.setRightButtonClickListener(this);
		searchBar.setOnItemClickListener(this);
		searchBar.setOnRefreshListener(refreshListener);
		// The search bar gets the same refresh listener as the list, and its search click goes to
		// VisitorSearchClickListener.
		searchBar.setOnSearchClickListener(new VisitorSearchClickListener(this));
	}
}
