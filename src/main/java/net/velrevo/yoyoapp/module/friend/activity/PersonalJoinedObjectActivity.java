/*
 * Pages through the topics or activities a user joined. The type picks the request url, titles and
 * detail screen. The main list requests 15 items at a time and uses the last item's bigintTime as
 * a cursor. A request sent without a cursor is treated as a first page that replaces the rows. A
 * second, independent page and cursor pair serves the search bar. The receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.TitlebarRefreshListViewBaseActivity;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.friend.adapter.PersonalJoinedAdapter;
import net.velrevo.yoyoapp.module.friend.been.PersonalJoinedObjectBean;
import net.velrevo.yoyoapp.module.huodong.activity.HuodongDetailActivity;
import net.velrevo.yoyoapp.module.topic.TopicPostActivity;

/**
 * The topics (type 1) or activities (any other type) a user took part in, with a search over
 * them in the search bar. The main list pages with PersonalJoinedObjectResponseHandler, the
 * search with PersonalJoinedObjectHandler.
 */
public class PersonalJoinedObjectActivity extends TitlebarRefreshListViewBaseActivity {

	int type = 1;
	String userName;
	int gender;
	PersonalJoinedAdapter listAdapter;
	List<PersonalJoinedObjectBean> items = new ArrayList<PersonalJoinedObjectBean>();
	/**
	 * The cursor is the bigintTime of the last loaded row; 0 means none, so no cursor is sent.
	 */
	long listTime;
	int listPage = 1;
	int remainCount;
	// search
	PersonalJoinedAdapter adapter;
	/**
	 * The search has its own rows, page, cursor and keyword, kept apart from the main list's
	 * state.
	 */
	List<PersonalJoinedObjectBean> dataList = new ArrayList<PersonalJoinedObjectBean>();
	boolean isLoading;
	int page = 1;
	long bigintTime;
	String keyword;
	Handler handler = new Handler();
	Runnable refreshRunnable = new PersonalJoinedRefreshTask(this);
	private PersonalJoinedUpdateReceiver receiver = new PersonalJoinedUpdateReceiver(this);

	public static void start(Context from, String userName, int gender, int type) {
		Intent intent = new Intent(from, PersonalJoinedObjectActivity.class);
		intent.putExtra("userName", userName);
		intent.putExtra("gender", gender);
		intent.putExtra("type", type);
		from.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.titlebar_searchbar_refreshlistview_yoyo);
		registerReceiver(receiver, new IntentFilter(CircleConstants.getActionUpdatePost()));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		userName = intent.getStringExtra("userName");
		gender = intent.getIntExtra("gender", 0);
		type = intent.getIntExtra("type", 1);
	}

	@Override
	protected void findView() {
		super.findView();
		addSearchBar(1);
	}

	@Override
	protected void bindData() {
		super.bindData();
		setTitleText(type == 1 ? "参与的话题" : "参与的活动");
		// Both pull directions start enabled; updateLoadMore narrows the mode once the remaining
		// count is known.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listAdapter = new PersonalJoinedAdapter(this, type);
		listView.setAdapter(listAdapter);
		requestList();
	}

	@Override
	protected void setListener() {
		super.setListener();
		searchBar.setOnItemClickListener(new PersonalJoinedItemClickListener(this));
		searchBar.setOnRefreshListener(new PersonalJoinedRefreshListener(this));
		searchBar.setOnSearchClickListener(new PersonalJoinedSearchClickListener(this));
	}

	@Override
	public String getEmptyText() {
		return type == 1 ? "暂无参与的话题" : "暂无参与的活动";
	}

	/** Main list: the page and cursor as they stand; pull-down resets both first. */
	final void requestList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userName);
		params.put(CircleConstants.getPageKey(), String.valueOf(listPage));
		params.put(CircleConstants.getPageSizeKey(), "15");
		// Omitting the cursor marks a first page, and onDataPrepared uses that to clear the old
		// rows.
		if (listTime != 0)
			params.put("bigintTime", String.valueOf(listTime));
		YoYoClient.startRequestHadId(getListUrl(), params, new PersonalJoinedObjectResponseHandler(this));
	}

	/** Search: keyword, page and cursor as the search listeners set them. */
	final void loadData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userName);
		params.put("keyword", keyword);
		params.put(CircleConstants.getPageKey(), String.valueOf(page));
		params.put(CircleConstants.getPageSizeKey(), "15");
		if (bigintTime != 0)
			params.put("bigintTime", String.valueOf(bigintTime));
		YoYoClient.startRequestHadId(getListUrl(), params, new PersonalJoinedObjectHandler(this));
	}

	private String getListUrl() {
		return type == 1 ? ApiUrls.getTopicByUserId() : ApiUrls.getActivityByUserId();
	}

	/** Lays the texts out off the UI thread, then onDataPrepared shows them. */
	final void showItems(List<PersonalJoinedObjectBean> list, Object token) {
		// A null list becomes an empty one, so the loader and onDataPrepared always get a list.
		new PersonalJoinedTextLoader(this, list == null ? new ArrayList<PersonalJoinedObjectBean>() : list, token).start();
	}

	final void onDataPrepared(List beans, Object token) {
		refreshListView.onRefreshComplete();
		// The token is read as the parameter map of the request being answered.
		Map<String, String> sent = (Map<String, String>) token;
		// no cursor sent: a first page, which replaces the rows
		if (sent == null || TextUtils.isEmpty(sent.get("bigintTime")))
			items.clear();
		// An empty page keeps the cursor and page number. A page of 15 whose last row has time T
		// sets listTime to T and moves listPage from 1 to 2.
		if (beans.size() != 0) {
			items.addAll(beans);
			listTime = items.get(items.size() - 1).bigintTime;
			listPage++;
		}
		listAdapter.setItems(items);
		refreshEmptyView();
	}

	final void updateLoadMore(int remain) {
		// With nothing remaining, only pull-down is allowed and the footer is hidden.
		refreshListView.setMode(remain > 0 ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
		setFooterVisible(remain > 0);
	}

	final void onEmptyResult() {
		refreshListView.onRefreshComplete();
		refreshEmptyView();
	}

	final void onLoadFailed() {
		// Clears isLoading as well as the refresh spinner.
		isLoading = false;
		refreshListView.onRefreshComplete();
	}

	/** Search list: pull-up only while the server has more. */
	final void setRemainCount(int remain) {
		// Search only: this mirrors updateLoadMore for the search list.
		searchBar.refreshListView.setMode(remain > 0 ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting both makes the request go without a cursor, so the reply replaces the rows.
		listTime = 0;
		listPage = 1;
		requestList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Rows that are not beans are ignored.
		if (!(item instanceof PersonalJoinedObjectBean))
			return;
		PersonalJoinedObjectBean bean = (PersonalJoinedObjectBean) item;
		if (type == 1) {
			Intent i = new Intent(getContext(), TopicPostActivity.class);
			i.putExtra("topicId", bean.id);
			startActivity(i);
		} else {
			HuodongDetailActivity.launch(getContext(), bean.id);
		}
	}
}
