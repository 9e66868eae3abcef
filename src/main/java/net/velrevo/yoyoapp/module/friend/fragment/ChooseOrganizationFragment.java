/*
 * Lets the user pick contacts from their friend list, shown in a pull-to-refresh expandable list
 * with a letter side bar and a search bar as the first header. bindData either hands off to
 * OrganizationLoadTask or calls setupList directly. setupList adds a type-dependent header, wires
 * the ContactListAdapter and then feeds it either the users handed in through setPendingUsers or a
 * friend request answered by friendsHandler. fillUsers turns a raw user list into the shown one:
 * it drops hidden users, may insert the current user, and toggles the divider and side bar.
 * Listeners and the selection callback are only stored by their setters and applied in setupList,
 * so they must be set before it runs.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.example.refreshlistviewdemo.wRe.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.adapter.ContactListAdapter;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.been.UserListResponseHandler;
import net.velrevo.yoyoapp.module.friend.callback.FriendListListener;
import net.velrevo.yoyoapp.module.friend.callback.ResultCallback;
import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.PHExpandableListView;
import net.velrevo.yoyoapp.ui.SideBar;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar2;
import net.velrevo.yoyoapp.util.DeviceUtils;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class ChooseOrganizationFragment extends ChooseBaseFragment<UserItem> {

	private PHExpandableListView phListView;
	PullToRefreshExpandableListView refreshListView;
	private ExpandableListView listView;
	ContactListAdapter adapter;
	private SideBar sideBar;
	private ExpandableListView.OnChildClickListener childClickListener;
	private ListViewWithoutScroll headerListView;
	private AdapterView.OnItemClickListener itemClickListener;
	/**
	 * When non-null at setupList time, these users go straight to the adapter and no friend
	 * request is made.
	 */
	private ArrayList<UserItem> pendingUsers;

	/**
	 * 请求好友列表
	 */
	private void loadFriends() {
		// The last argument is true for every contact type except the two group-purchase ones.
		ContactActionUtil.getFriends(
				getActivity(),
				friendsHandler,
				contactType != YoYoEnum.ChooseContactType.GroupPurchaseMulCheck
						&& contactType != YoYoEnum.ChooseContactType.GroupPurchaseSingleCheck);

	}

	private UserListResponseHandler friendsHandler = new OrganizationFriendsHandler(this);

	private boolean shouldHide(UserItem user) {
		// Because && binds tighter than ||, null users and YOYO accounts are always hidden, while
		// CommonUser members are hidden only in the two group-purchase modes.
		return user == null || UserItem.isYOYO(user.getUsername())
				|| user.getMemberGrade()==YoYoEnum.MemberGrade.CommonUser
				&& (contactType == YoYoEnum.ChooseContactType.GroupPurchaseMulCheck
				|| contactType == YoYoEnum.ChooseContactType.GroupPurchaseSingleCheck);
	}

	@Override
	protected List<UserItem> getUsers() {
		return adapter.getUsers();
	}

	/**
	 * 过滤掉需隐藏的用户；团购多选时把当前用户插入到首个同首字母用户之后
	 */
	void fillUsers(List<UserItem> users, FriendListListener<UserItem> callback, boolean isAllFriend) {
		// With no callback the method does nothing, not even the visibility updates.
		if (callback != null) {
			if (users == null || users.size() == 0) {
				// A null or empty list is passed on unchanged, so the current user is not inserted
				// and visibility is left as it was.
				callback.onListLoaded(users);
				return;
			}
			List<UserItem> result = new ArrayList<UserItem>();
			// Counts kept users up to and including the first user whose first letter matches the
			// current user's. For example, with kept users A1, B1, B2 and letter B, the index ends
			// at 2, so the current user lands right after B1. With no match it equals
			// result.size(), so the current user is appended.
			int currentUserIndex = 0;
			UserItem currentUser = XmppUtils.getCurrentUser();
			String idleLetter = currentUser.getNicknamefirstletter();
			boolean findIndex = false;
			for (int i = 0; i < users.size(); i++) {
				UserItem item = users.get(i);
				boolean shouldHide = shouldHide(item);
				if (!shouldHide) {
					result.add(item);
					if (!findIndex) {
						currentUserIndex++;
					}
				}
				// A matching user stops the count even when hidden, because this check runs
				// whatever shouldHide returned.
				if (idleLetter != null && idleLetter.equals(item.getNicknamefirstletter())) {
					if (!findIndex) {
						findIndex = true;
					}
				}
			}
			if (contactType== YoYoEnum.ChooseContactType.GroupPurchaseMulCheck) {
				result.add(currentUserIndex, currentUser);
			}
			if (!isAllFriend) {
				// emptyView is only created when setupList builds the header branch, hence the
				// null checks.
				if (result.size() == 0 && emptyView != null) {
					emptyView.setVisibility(View.VISIBLE);
				} else if (emptyView != null) {
					emptyView.setVisibility(View.GONE);
				}
				if (result.size() == 0) {
					sideBar.setVisibility(View.GONE);
				} else {
					sideBar.setVisibility(View.VISIBLE);
				}
			}
			callback.onListLoaded(result);
		}
	}

	/**
	 * Half-pixel divider line placed under the header list, hidden until fillUsers finds an empty
	 * result.
	 */
	private View emptyView;

	private View createDividerLayout() {
		LinearLayout linearLayout = new LinearLayout(getActivity());
		emptyView = new View(getActivity());
		emptyView.setVisibility(View.GONE);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.halfPixel);
		emptyView.setBackgroundResource(R.drawable.divider_line_xml);
		linearLayout.addView(emptyView, layoutParams);
		return linearLayout;
	}

	/*
	 * 初始化列表，按类型添加群聊/关注头部项
	 */
	void setupList(boolean silient) {
		// Parsed as (not Recommend and not Relay) or silient. Recommend and Relay therefore only
		// get a header when silient is true.
		if (contactType != YoYoEnum.ChooseContactType.Recommend
				&& contactType != YoYoEnum.ChooseContactType.Relay || silient) {
			if (contactType != YoYoEnum.ChooseContactType.GroupPurchaseMulCheck
					&& contactType != YoYoEnum.ChooseContactType.GroupPurchaseSingleCheck
					&& contactType != YoYoEnum.ChooseContactType.Recommend
					&& contactType != YoYoEnum.ChooseContactType.Relay) {
				// Types other than the group-purchase ones, Recommend and Relay get no header,
				// only an empty text.
				setEmptyText(listView, "暂无好友");
			} else {
				// Headers are added before setAdapter, as ListView requires on older Android
				// versions.
				listView.addHeaderView(createHeaderView());
				listView.addHeaderView(createDividerLayout());
			}
		} else {
			setEmptyText(listView, "暂无好友");
		}
		adapter = new ContactListAdapter(listView, getActivity());
		adapter.onChooseTypeChanged(contactType);
		adapter.setInviteData(selectedUserIds, groupName, invitedUsers);
		adapter.setCheckedNames(selectedUsernames);
		adapter.onFilterSet(selectionListener);
		// The adapter also serves as the base class's listener for selection changes.
		this.listener = adapter;
		listView.setAdapter(adapter);
		// The side bar needs the adapter to map letters to positions, so it is bound after the
		// adapter exists.
		sideBar.bindExpandableList(listView, adapter);
		if (pendingUsers != null) {
			adapter.onListLoaded(pendingUsers);
		} else {
			loadFriends();
		}
		if (childClickListener != null) {
			adapter.setOnChildClickListener(childClickListener);
		}

		// headerListView exists only when the header branch ran; otherwise the item click listener
		// is never applied.
		if (headerListView != null && itemClickListener != null) {
			headerListView.setOnItemClickListener(itemClickListener);
		}
		listView.setOnGroupClickListener(new GroupClickListener(this));
	}

	/**
	 * 创建群聊/关注的头部列表
	 */
	private View createHeaderView() {
		// The "image" and "name" map keys from buildHeaderData map to the icon and label views of
		// each row.
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), buildHeaderData(),
				R.layout.item_contact_list_header_list_yoyo, new String[] { "image", "name" }, new int[] { R.id.header_list_item_image,
						R.id.header_list_item_name });
		// Kept in a field so setupList can attach the item click listener to it.
		headerListView = new ListViewWithoutScroll(getActivity());
		headerListView.setClickable(true);
		headerListView.setFocusable(true);
		headerListView.setPadding((int) getDimension(R.dimen.left_margins), 0, 0, 0);
		headerListView.setItemHeight(DisplayUtils.dpToPx(70.0F));
		headerListView.setIconSize(DisplayUtils.dpToPx(25.0F));
		headerListView.setAdapter(adapter);
		return headerListView;
	}

	/**
	 * 构建群聊关注的内容
	 */
	private List<Map<String, Object>> buildHeaderData() {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		// Builds a single row: "群聊" for Recommend and Relay, "关注" for every other type.
		String[] name = new String[1];
		Integer[] image = new Integer[1];
		if (contactType == YoYoEnum.ChooseContactType.Recommend
				|| contactType == YoYoEnum.ChooseContactType.Relay) {
			name[0] = "群聊";
			image[0] = R.drawable.tongxunlu_qunliao;
		} else {
			name[0] = "关注";
			image[0] = R.drawable.tongxunlu_guanzhu;
		}
		for (int i = 0; i < name.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			if (i < image.length) {
				map.put("image", image[i]);
			}
			map.put("name", name[i]);
			data.add(map);
		}
		return data;
	}

	@Override
	protected void bindData() {
		if (contactType == YoYoEnum.ChooseContactType.Recommend
				|| contactType == YoYoEnum.ChooseContactType.Relay) {
			// Recommend and Relay load their data on another task instead of building the list
			// directly.
			new OrganizationLoadTask(this).start();
		} else {
			setupList(true);
		}
	}

	@Override
	public void setChildClickListener(ExpandableListView.OnChildClickListener listener) {
		// Only takes effect if set before setupList, which copies it into the adapter.
		childClickListener = listener;
	}

	@Override
	protected void findView(View rootView) {
		// The refreshable ExpandableListView sits inside the PHExpandableListView, two levels
		// down. The search bar is added first, so it stays the topmost header.
		phListView = (PHExpandableListView) rootView.findViewById(R.id.layout_phexpandlistview_sidebar_pelv);
		refreshListView = phListView.getPullToRefreshView();
		listView = refreshListView.getRefreshableView();
		searchBar = new SearchBar2(getActivity());
		listView.addHeaderView(searchBar);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setGroupIndicator(null);
		sideBar = (SideBar) rootView.findViewById(R.id.layout_phexpandlistview_sidebar_sideBar);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_phexpandlistview_sidebar_yoyo, container, false);
	}

	/** Re-run by OrganizationRoomCountUpdater once the list exists (declared here for it). */
	@Override
	protected void setListener() {
		super.setListener();
	}

	public void setPendingUsers(ArrayList<UserItem> users) {
		// Read only by setupList, so calls after it have no effect on the shown list.
		this.pendingUsers = users;
	}

	@Override
	public void refresh() {
		super.refresh();
		// adapter is null until setupList has run.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public void setCallback(ResultCallback callback) {
		// setupList passes this to adapter.onFilterSet, so it has to be set before that call.
		this.selectionListener = callback;
	}
}
