package net.velrevo.yoyoapp.module.friend.fragment;

import java.util.ArrayList;
import java.util.List;

import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

import net.velrevo.yoyoapp.common.initapp.BaseFragment;
import net.velrevo.yoyoapp.module.circle.bean.InviteUserModel;
import net.velrevo.yoyoapp.module.friend.adapter.ContactPickerAdapter;
import net.velrevo.yoyoapp.module.friend.callback.FriendListListener;
import net.velrevo.yoyoapp.module.friend.callback.ResultCallback;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar2;
import net.velrevo.yoyoapp.util.YoYoEnum.ChooseContactType;

/**
 * Base of the pages of the contact chooser (friends, rooms, users): the choose type, the ids
 * already selected, the search bar with its result adapter, and the callbacks through which the
 * chooser activity learns of picks and removals.
 */
public abstract class ChooseBaseFragment<T> extends BaseFragment {

	public interface OnItemAddCallback {
		void onItemAdded(Object item);
	}

	public interface OnItemRemoveCallback {
		void onItemRemoved(Object item);
	}

	public interface OnModelChangeCallback {
		void onModelChanged(PullToRefreshBase<?> listView);
	}

	public interface OnSubFragClickListener {
		void onChooseClick();
	}

	protected ChooseContactType contactType = ChooseContactType.Default;
	ChooseContactType chooseType = ChooseContactType.Default;
	/** the search bar of the page and the adapter of its results (built on first use) */
	protected SearchBar2 searchBar;
	ContactPickerAdapter adapter;
	/** ids of the users and rooms already selected, shared with the chooser activity */
	List<String> selectedUsernames = new ArrayList<String>();
	protected int maxSelectable = -1;
	/** the chooser's own listener of picks, set through setResultCallback */
	protected ResultCallback resultCallback;
	/**
	 * Given to the page's adapters: a pick or an unpick goes to the item callbacks and then to the
	 * chooser's listener.
	 */
	ResultCallback selectionListener = new ResultCallback() {
		@Override
		public void onResult(Object item, boolean isSelected) {
			if (isSelected) {
				if (itemAddCallback != null)
					itemAddCallback.onItemAdded(item);
			} else if (itemRemoveCallback != null) {
				itemRemoveCallback.onItemRemoved(item);
			}
			if (resultCallback != null)
				resultCallback.onResult(item, isSelected);
		}
	};
	AdapterView.OnItemClickListener extraItemClickListener;
	int listType;
	/** members already in the group being invited to, its name, and the invited users */
	ArrayList<String> selectedUserIds;
	String groupName;
	ArrayList<InviteUserModel> invitedUsers;
	/** the list the page shows, told of tab, range and type changes */
	public FriendListListener<T> listener;

	protected OnItemAddCallback itemAddCallback;
	protected OnItemRemoveCallback itemRemoveCallback;
	protected OnModelChangeCallback modelChangeCallback;
	protected OnSubFragClickListener subFragClickListener;

	/** the users (or rooms) the page lists */
	protected abstract List<T> getUsers();

	public List<T> getItems() {
		return getUsers();
	}

	public FriendListListener<T> getListener() {
		return listener;
	}

	public void setChooseType(ChooseContactType type) {
		this.contactType = type;
		this.chooseType = type;
		if (listener != null)
			listener.onChooseTypeChanged(type);
	}

	public void setSelectedIds(List<String> ids) {
		this.selectedUsernames = ids;
		if (adapter != null)
			adapter.setSelectedKeys(ids);
	}

	public void setMaxSelectable(int max) {
		this.maxSelectable = max;
	}

	public void setExistUsers(ArrayList<String> userIds, String groupName, ArrayList<InviteUserModel> users) {
		this.selectedUserIds = userIds;
		this.groupName = groupName;
		this.invitedUsers = users;
	}

	/** Drops every selection and redraws. */
	public void clearSelection() {
		if (selectedUsernames != null)
			selectedUsernames.clear();
		refresh();
	}

	public void refresh() {
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/** The other page's list changed: redraw this one so both show the same selection. */
	public void syncListView(PullToRefreshBase<?> listView) {
		refresh();
	}

	public void setResultCallback(ResultCallback callback) {
		this.resultCallback = callback;
		setCallback(selectionListener);
	}

	/** Pages whose list reports picks itself take the listener to hand it on. */
	public void setCallback(ResultCallback callback) {
	}

	public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.extraItemClickListener = itemClickListener;
	}

	/** Pages with an expandable list take the listener of its rows. */
	public void setChildClickListener(ExpandableListView.OnChildClickListener listener) {
	}

	public void setOnItemAddCallback(OnItemAddCallback callback) {
		this.itemAddCallback = callback;
	}

	public void setOnItemRemoveCallback(OnItemRemoveCallback callback) {
		this.itemRemoveCallback = callback;
	}

	public void setOnModelChangeCallback(OnModelChangeCallback callback) {
		this.modelChangeCallback = callback;
	}

	public void setOnSubFragClickListener(OnSubFragClickListener listener) {
		this.subFragClickListener = listener;
	}

	/** Shows text in the list while it is empty. */
	protected void setEmptyText(ExpandableListView listView, String text) {
		TextView emptyView = new TextView(getActivity());
		emptyView.setText(text);
		emptyView.setGravity(android.view.Gravity.CENTER);
		listView.setEmptyView(emptyView);
	}
}
