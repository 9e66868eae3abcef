/*
 * Lists a user's test records from the test-result API. The type from the intent (default 1)
 * chooses the title, the empty text and the detail screen opened on click. The main list and the
 * nickname search keep separate paging state (page, bigintTime and items versus nicknamePage,
 * searchLastTime and nicknameItems) and separate handlers. Both share one params map, which each
 * request method clears and refills. Each successful response replaces the list on page 1, appends
 * otherwise and advances the page counter; pull-down resets to page 1 and pull-up fetches the next
 * page.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.TitlebarRefreshListViewBaseActivity;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.friend.adapter.MyTestResultAdapter;
import net.velrevo.yoyoapp.module.friend.been.MyTestResultItem;
import net.velrevo.yoyoapp.module.friend.been.MyTestResultListResponse;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar2;

public class MyTestResultActivity extends TitlebarRefreshListViewBaseActivity {

	MyTestResultAdapter listAdapter;
	MyTestResultAdapter searchAdapter;
	private Intent itemIntent;
	/**
	 * Shared by requestList and requestByNickname; clearing it first keeps the nickname key out of
	 * main-list requests.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	/**
	 * A value of 1 selects the first branch everywhere (title, empty text,
	 * SeeConnectionsResultActivity); any other value selects the second.
	 */
	int type=1;
	private String pageSize ="15";
	/**
	 * Next page to fetch; pull-down resets it to 1 and each successful response advances it.
	 */
	int page = 1;
	int nicknamePage = 1;
	long bigintTime;
	long searchLastTime;
	List<MyTestResultItem> items = new ArrayList<MyTestResultItem>();
	List<MyTestResultItem> nicknameItems = new ArrayList<MyTestResultItem>();
	String nickname;
	
	boolean loading = false;
	private void requestList() {
		refreshListView.setRefreshing();
		params.clear();
		params.put("type", String.valueOf(type));
		params.put(CircleConstants.getPageKey(), String.valueOf(page));
		params.put(CircleConstants.getPageSizeKey(), pageSize);
		// The time cursor is sent only when it is non-zero; pull-down zeroes it, so page 1 is
		// requested without it.
		if (bigintTime != 0)
			params.put("bigintTime", String.valueOf(bigintTime));

		YoYoClient.startRequestHadId(ApiUrls.getTestResultListUrl(), params, listHandler);
	}

	final void requestByNickname() {
		params.clear();
		params.put("type", String.valueOf(type));
		params.put("nickname", nickname);
		params.put(CircleConstants.getPageKey(), String.valueOf(nicknamePage));
		params.put(CircleConstants.getPageSizeKey(), pageSize);
		if (searchLastTime != 0)
			params.put("bigintTime", String.valueOf(searchLastTime));

		YoYoClient.startRequestHadId(ApiUrls.getTestResultListUrl(), params, nicknameHandler);
	}

	ResponeHandler<MyTestResultListResponse> listHandler = new ResponeHandler<MyTestResultListResponse>() {

		@Override
		public void onSuccess(MyTestResultListResponse result) {
			if (result != null) {
				List<MyTestResultItem> list = result.getItems();
				if (list != null) {
					// Page 1 replaces the items. With pageSize 15, page 1 gives 15 items and page
					// 2 appends up to 15 more, 30 in all.
					if (page == 1)
						items.clear();

					items.addAll(list);
				}
					

				listAdapter.setItems(items);
			}
			

			// Advances even when the result or its list is null, so the next pull-up asks for the
			// following page.
			page++;

			refreshListView.onRefreshComplete();
		}

		@Override
		public void onFailure(Throwable error) {
			refreshListView.onRefreshComplete();
		}

	};
	ResponeHandler<MyTestResultListResponse> nicknameHandler = new ResponeHandler<MyTestResultListResponse>() {

		@Override
		public void onSuccess(MyTestResultListResponse result) {
			List<MyTestResultItem> list = result.getItems();
			// Applies the same replace-on-first-page rule as the main list, to the search results.
			if (nicknamePage == 1)
				nicknameItems.clear();

			if (list != null)
				nicknameItems.addAll(list);

			searchAdapter.setItems(nicknameItems);
			nicknamePage++;
			searchBar.refreshListView.onRefreshComplete();

		}

		@Override
		public void onFailure(Throwable error) {
			searchBar.refreshListView.onRefreshComplete();
		}

	};

	@Override
	public String getEmptyText() {
		return type == 1 ? "暂无人脉测试记录" : "暂无缘分测试记录";
	}

	@Override
	protected void bindData() {
		super.bindData();
		setTitleText(type == 1 ? "人脉测试记录":"缘份测试记录");
		// BOTH enables pull-down and pull-up, which call onPullDownToRefresh and onPullUpToRefresh
		// below.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listAdapter = new MyTestResultAdapter();
		searchAdapter = new MyTestResultAdapter();
		listView.setAdapter(listAdapter);
		searchBar.setAdapter(searchAdapter);
		
		// Loads page 1 for the first time, once both adapters are attached.
		requestList();
	}

	@Override
	protected void findView() {
		super.findView();
		addSearchBar(1);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		type=intent.getIntExtra("type", 1);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.titlebar_searchbar_refreshlistview_yoyo);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyTestResultItem item = (MyTestResultItem) parent.getItemAtPosition(position);
		// The intent is reused across clicks; type is fixed for the activity, so each click writes
		// the same keys and overwrites the previous item's values.
		if (itemIntent == null)
			itemIntent = new Intent();

		Bundle bundle = itemIntent.getExtras();
		if (bundle != null)
			bundle.clear();
		if(type==1){
			itemIntent.putExtra("userName", item.getUserId());
			itemIntent.putExtra("id", item.getId());
			itemIntent.putExtra("isOnlySee", true);
			itemIntent.putExtra("isFriend", item.isFriend());
			itemIntent.setClass(getContext(), SeeConnectionsResultActivity.class);
		}else{
			itemIntent.putExtra("id", item.getId());
			// True only when resultImgType is 1.
			itemIntent.putExtra("isFateTest", item.getResultImgType()==1);

			itemIntent.setClass(getContext(), FateTestResultActivity.class);
		}
		
		startActivity(itemIntent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		bigintTime = 0;
		page = 1;
		requestList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Leaves page where the last success set it, so this fetches the next page.
		requestList();
	}

	@Override
	protected void setListener() {
		super.setListener();
		searchBar.setOnItemClickListener(this);
		searchBar.setOnSearchClickListener(new SearchBar2.OnSearchClickListener() {

			@Override
			public void onSearch(String key) {
				// An empty key puts the main adapter back on the list, but the nickname request
				// below still runs with the empty nickname.
				if (TextUtils.isEmpty(key)) {
					refreshListView.setAdapter(listAdapter);
				}
				nickname = key;
				// A new search always starts from page 1, so its response clears nicknameItems
				// before adding results.
				nicknamePage=1;
				requestByNickname();
			}

			public void onClearSearchText() {
				refreshListView.setAdapter(listAdapter);
			}
		});

		searchBar.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down on the search list resets only the search cursor and page, not the
				// main list's.
				searchLastTime = 0;
				nicknamePage = 1;
				requestByNickname();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				requestByNickname();
			}
		});
	}

}
