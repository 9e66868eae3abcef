package net.velrevo.yoyoapp.module.friend.fragment;

import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.friend.adapter.ChooseUserAdapter;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.been.UserListResponseHandler;
import net.velrevo.yoyoapp.util.YoYoEnum;

/**
 * Pages through the search-user endpoint with pull to refresh. Pulling down restarts at page 1 and
 * pulling up asks for the next page.
 */
public class ChooseUserFragment extends ChooseBaseFragment<UserItem> implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private ChooseUserAdapter adapter;
	List<UserItem> users;
	/**
	 * The page size goes to the request as a string, 20 items per page.
	 */
	private final String pageSize = "20";
	int pageIndex = 1;
	private HashMap<String, String> requestParams = new HashMap<String, String>();

	boolean shouldHide(UserItem user) {
		return user == null
				|| user.getMemberGrade()==YoYoEnum.MemberGrade.CommonUser
				&& (this.contactType == YoYoEnum.ChooseContactType.GroupPurchaseMulCheck || this.contactType == YoYoEnum.ChooseContactType.GroupPurchaseSingleCheck);
	}

	private void requestUsers() {
		// The parameters are reused, so they are cleared before each request, and only the current
		// page is sent.
		requestParams.clear();
		requestParams.put(CircleConstants.getPageKey(), pageIndex + "");
		requestParams.put(CircleConstants.getPageSizeKey(), pageSize);
		// Every request searches with the fixed searchType of "-1".
		requestParams.put("searchType", "-1");
		YoYoClient.startRequestHadId(ApiUrls.getSearchUserUrl(), requestParams, responseHandler);
	}

	UserListResponseHandler responseHandler = new UserListHandler(this);

	@Override
	protected void bindData() {
		super.bindData();
		adapter = new ChooseUserAdapter();
		userListView.setAdapter(adapter);
		listAdapter = adapter;
		listAdapter.setContactType(contactType);
		listAdapter.setSelectionMode(selectionMode);
		pullListView.setOnRefreshListener(this);
		requestUsers();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex = 1;
		requestUsers();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page index goes up before the response comes back, so a failed load still moves on
		// to the next page.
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
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

}
