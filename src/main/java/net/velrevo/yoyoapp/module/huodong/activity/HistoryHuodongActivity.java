/*
 * Lists past events in a pull-to-refresh list with a search bar, loading them page by page from
 * the history endpoint. It inflates the same layout as the activity-center screen but shows the
 * flat RefreshListView and hides the expandable one. Each request carries the current keyword, a
 * paging timestamp and a page size of 15, and results go to HistoryHuodongResponseHandler. The
 * adapter displays the shared items list. Pull-down clears the timestamp and keyword before
 * requesting; pull-up repeats the request with the stored values.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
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
import net.velrevo.yoyoapp.module.download.util.DownloadCheckUtil;
import net.velrevo.yoyoapp.module.huodong.adapter.HuodongListAdapter;
import net.velrevo.yoyoapp.module.huodong.bean.HuodongCentralityBean;
import net.velrevo.yoyoapp.ui.PHExpandableListView;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar2;

public class HistoryHuodongActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	RefreshListView refreshListView;
	private ListView listView;
	private PHExpandableListView expandableListView;
	private Titlebar titleBar;
	SearchBar2 searchBar;
	HuodongListAdapter adapter;

	HuodongListAdapter secondAdapter;
	List<HuodongCentralityBean> items = new ArrayList<HuodongCentralityBean>();
	List<HuodongCentralityBean> pendingItems = new ArrayList<HuodongCentralityBean>();
	String lastTime;
	/**
	 * Number of entries asked for per request, sent under the page-size key from CircleConstants.
	 */
	private int pageSize = 15;
	String bigintTime = "";
	String defaultTime = "";
	String keyword = "";
	LinearLayout nullLayout;

	/**
	 * Created together with the instance, so it already exists when bindData issues the first
	 * request.
	 */
	private ResponeHandler<HuodongCentralityBean> responseHandler = new HistoryHuodongResponseHandler(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_huodong_people_yoyo);
	}

	@Override
	protected void findView() {
		super.findView();
		titleBar = (Titlebar) findViewById(R.id.history_title_bar);
		refreshListView = (RefreshListView) findViewById(R.id.re_fragment_huodong_people_list);
		expandableListView = (PHExpandableListView) findViewById(R.id.fragment_huodong_people_list);
		searchBar = (SearchBar2) findViewById(R.id.history_search_bar_2);
		nullLayout = (LinearLayout) findViewById(R.id.his_huodong_null_layout);
	}

	@Override
	protected void bindData() {
		super.bindData();
		LoadingHint.showHint(getContext());
		loadActivities(bigintTime, keyword);
		refreshListView.setVisibility(View.VISIBLE);
		expandableListView.setVisibility(View.GONE);
		// listView is only assigned here. setListener registers the item click listener on it, so
		// it depends on bindData having run first.
		listView = refreshListView.getRefreshableView();
		// The adapter wraps the items list itself, so the entries held in items are what it
		// displays.
		adapter = new HuodongListAdapter(this, items, 0);
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		adapter.setFlags(false, false);
		// BOTH enables pull-down and pull-up. setListener registers this activity as the refresh
		// listener, so those gestures reach onPullDownToRefresh and onPullUpToRefresh.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		titleBar.setTitle("");
		searchBar.setVisibility(View.VISIBLE);
		searchBar.setType(titleBar, 1);
	}

	@Override
	protected void setListener() {
		super.setListener();
		titleBar.setOnButtonClickListener(new HistoryBackClickListener(this));
		listView.setOnItemClickListener(new HistoryListItemClickListener(this));
		refreshListView.setOnRefreshListener(this);
		searchBar.setOnClearButtonListener(new HistoryClearClickListener(this));
		searchBar.setOnSearchClickListener(new HistorySearchClickListener(this));
		refreshListView.setOnItemClickListener(new HistoryItemClickListener(this));
		searchBar.setOnItemClickListener(new HistoryConcernItemClickListener(this));
        searchBar.setOnDismissListener(new HistoryDismissListener(this));
		// 监听搜索框刷新按钮
		searchBar.setOnRefreshListener(new HistoryRefreshListener(this));
	}

	/**
	 * 加载以往活动
	 */
	final void loadActivities(String bigintTime, String keyword) {
		Map<String, String> param;
		param = new HashMap<String, String>();
		param.put("activityTitle", keyword);
		
		// When the keyword passes the title check, the stored paging timestamp is sent. Otherwise
		// defaultTime is sent, which this class never changes.
		if (DownloadCheckUtil.isTitleValid(keyword))
			param.put("bigintTime", bigintTime);
		else
			param.put("bigintTime", defaultTime);
		param.put(CircleConstants.getPageSizeKey(), pageSize + "");
		YoYoClient.startRequestHadId(ApiUrls.getHistoryHuodongUrl(), param,
				responseHandler);
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (searchBar != null)
			searchBar.hideSoftKeyboard();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clearing both fields also affects later pull-up requests, because onPullUpToRefresh
		// sends whatever values are stored.
		bigintTime = "";
		keyword = "";
		loadActivities(bigintTime, keyword);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Sends the stored timestamp and keyword as they are; this method does not change them.
		loadActivities(bigintTime, keyword);
	}
}
