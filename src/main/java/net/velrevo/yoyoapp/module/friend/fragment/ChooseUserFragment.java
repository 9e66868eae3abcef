/*
 * Shows a paged list of users from the search-user service for the user to choose from, with pull
 * down to reload and pull up to fetch the next page. bindData creates the ChooseUserAdapter,
 * registers it as the selection listener and sends the first request. Each pull changes pageIndex
 * and calls requestUsers, which rebuilds the shared parameter map and sends it with
 * responseHandler. getUsers returns the users field, which this class itself never fills.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.example.refreshlistviewdemo.wRe.RefreshListView;

import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.friend.adapter.ChooseUserAdapter;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.been.UserListResponseHandler;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class ChooseUserFragment extends ChooseBaseFragment<UserItem> implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private ChooseUserAdapter adapter;
	RefreshListView pullListView;
	private ListView userListView;
	List<UserItem> users;
	/**
	 * Page size sent with every request, as a string because the parameters are string pairs.
	 */
	private final String pageSize = "20";
	/**
	 * Page numbers start at 1; pull down resets to 1 and pull up adds one before the request is
	 * sent.
	 */
	int pageIndex = 1;
	private HashMap<String, String> requestParams = new HashMap<String, String>();

	boolean shouldHide(UserItem user) {
		// Hides null users, and CommonUser members only in the two group-purchase modes; unlike
		// the organization chooser, YOYO accounts are not filtered.
		return user == null
				|| user.getMemberGrade()==YoYoEnum.MemberGrade.CommonUser
				&& (this.contactType == YoYoEnum.ChooseContactType.GroupPurchaseMulCheck || this.contactType == YoYoEnum.ChooseContactType.GroupPurchaseSingleCheck);
	}

	private void requestUsers() {
		// The map is reused across requests, so it is cleared first to leave only the current
		// page's values.
		requestParams.clear();
		requestParams.put(CircleConstants.getPageKey(), pageIndex + "");
		requestParams.put(CircleConstants.getPageSizeKey(), pageSize);
		requestParams.put("searchType", "-1");
		YoYoClient.startRequestHadId(ApiUrls.getSearchUserUrl(), requestParams, responseHandler);
	}

	UserListResponseHandler responseHandler = new UserListHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.refreshlistview, container, false);
	}

	@Override
	protected void findView(View rootView) {
		pullListView = (RefreshListView) rootView.findViewById(R.id.refreshlistview);
		// BOTH enables pull-down and pull-up, which drive the two refresh callbacks below.
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		userListView = pullListView.getRefreshableView();
	}

	@Override
	protected void bindData() {
		super.bindData();
		adapter = new ChooseUserAdapter();
		userListView.setAdapter(adapter);
		// The listener calls come after assignment so the adapter knows the contact type and
		// selection callback before any data arrives.
		listener = adapter;
		listener.onChooseTypeChanged(contactType);
		listener.onFilterSet(selectionListener);
		pullListView.setOnRefreshListener(this);
		// The first load uses pageIndex, which starts at 1.
		requestUsers();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex = 1;
		requestUsers();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex++;
		requestUsers();
	}

	@Override
	protected List<UserItem> getUsers() {
		return users;
	}

	@Override
	public void refresh() {
		super.refresh();
		// adapter is null until bindData has run.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

}
