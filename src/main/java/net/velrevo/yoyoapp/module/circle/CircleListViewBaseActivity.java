package net.velrevo.yoyoapp.module.circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;
import com.example.refreshlistviewdemo.wRe.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.adapter.BaseListAdapter;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar2;
import net.velrevo.yoyoapp.util.DeviceUtils;
import net.velrevo.yoyoapp.util.ViewUtils;

/**
 * Base of the title-bar screens that show one pull-to-refresh list (R.id.refreshlistview, with an
 * optional R.id.no_content_view): holds the adapter, the request parameters and the paging state
 * (pages count from 1), adds spacer header and footer views and an optional search bar.
 * <p>
 * A pull down resets the page to 1 and a pull up advances it; then every refresh (or load-more)
 * hook is called in turn. The hooks do nothing here, so a subclass loads its data by overriding
 * one of them, whichever name it uses. List item clicks go the same way, with the position
 * counted without the header views.
 */
public class CircleListViewBaseActivity extends TitleBarActivity {
	public RefreshListView refreshListView;
	public ListView listView;
	public BaseListAdapter<?> adapter;
	public TextView emptyView;
	public View footerView;
	protected View headView;
	/** The root of the content layout. */
	protected View contentView;
	/** The search bar shown as the list's first header, once initSearchBar has run. */
	public SearchBar2 searchBar;
	public SearchBar2 searchListView;
	public SearchBar2 searchView;
	/** Parameters of the list request (getParams would clash with Context.getParams). */
	protected HashMap<String, String> queryParams = new HashMap<String, String>();
	protected int currentPage = 1;
	/** currentPage as a request value. */
	protected String pageValue = "1";
	protected String pageSizeText = "20";
	protected String lastId = "";
	public boolean isLoading = false;
	private boolean footerShown = true;
	private boolean listInitialized = false;
	private int refreshMode = 1;

	/* ---- views ---- */

	@Override
	protected void findView() {
		super.findView();
		refreshListView = (RefreshListView) findViewById(R.id.refreshlistview);
		if (refreshListView != null) {
			listView = refreshListView.getRefreshableView();
		}
		emptyView = (TextView) findViewById(R.id.no_content_view);
		// screens that never call initSearchBar still drive their search through searchView
		searchView = new SearchBar2(this);
		ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
		contentView = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : refreshListView;
	}

	/** Sets up the list once: refresh mode, no scroll bar or cache colour, spacer footer. */
	protected void initListView() {
		if (listInitialized || listView == null) {
			return;
		}
		listInitialized = true;
		refreshListView.setMode(modeOf(refreshMode));
		listView.setCacheColorHint(0);
		listView.setVerticalScrollBarEnabled(false);
		listView.setHeaderDividersEnabled(false);
		if (footerShown) {
			initFooterView();
			if (footerView != null) {
				listView.addFooterView(footerView);
				listView.setFooterDividersEnabled(false);
			}
		}
	}

	protected void setupListView() {
		initListView();
	}

	protected void initList() {
		initListView();
	}

	/** Makes the spacer footer; subclasses may make another view. */
	public void initFooterView() {
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, (int) getDimension(R.dimen.a_40));
		footerView = new View(this);
		footerView.setClickable(true);
		footerView.setLayoutParams(params);
		footerView.setBackgroundResource(DeviceUtils.getTopicFooterBg());
	}

	/** No footer: one already added is removed. */
	public void hideFooter() {
		footerShown = false;
		if (footerView != null && listView != null) {
			listView.removeFooterView(footerView);
		}
	}

	/** 0: no pulling, 1: both ends, 2: pull down only, 3: pull up only. */
	protected void setRefreshMode(int mode) {
		refreshMode = mode;
		if (listInitialized) {
			refreshListView.setMode(modeOf(mode));
		}
	}

	private static Mode modeOf(int mode) {
		switch (mode) {
		case 0:
			return Mode.DISABLED;
		case 2:
			return Mode.PULL_FROM_START;
		case 3:
			return Mode.PULL_FROM_END;
		default:
			return Mode.BOTH;
		}
	}

	/** Adds a search bar as the list's first header (type as SearchBar2 defines it). */
	public void initSearchBar(int type) {
		if (searchBar == null && listView != null) {
			searchBar = new SearchBar2(this);
			searchBar.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			searchListView = searchBar;
			searchView = searchBar;
			listView.addHeaderView(searchBar);
		}
		setSearchType(type);
	}

	public void initSearchBar() {
		initSearchBar(SearchBar2.DEFAULT_TYPE);
	}

	public void addSearchHeader() {
		initSearchBar();
	}

	public void setSearchType(int type) {
		if (searchBar != null) {
			searchBar.setType(titlebar, type);
		}
	}

	/** Hook of a new search. */
	protected void initSearch() {
	}

	/* ---- adapter ---- */

	@Override
	protected void bindData() {
		super.bindData();
		initListView();
		if (adapter != null && listView != null && listView.getAdapter() == null) {
			listView.setAdapter(adapter);
		}
	}

	public void setAdapter(BaseListAdapter<?> adapter) {
		this.adapter = adapter;
		if (listView != null) {
			listView.setAdapter(adapter);
		}
	}

	public void setListAdapter(BaseListAdapter<?> adapter) {
		setAdapter(adapter);
	}

	public void setCircleAdapter(BaseListAdapter<?> adapter) {
		setAdapter(adapter);
	}

	public void bindAdapter(BaseListAdapter<?> adapter) {
		setAdapter(adapter);
	}

	public BaseListAdapter<?> getAdapter() {
		return adapter;
	}

	public BaseListAdapter<?> getListAdapter() {
		return adapter;
	}

	public BaseListAdapter<?> getCircleAdapter() {
		return adapter;
	}

	public ListView getListView() {
		return listView;
	}

	public ListView getCircleListView() {
		return listView;
	}

	public RefreshListView getRefreshListView() {
		return refreshListView;
	}

	public RefreshListView getPullRefreshView() {
		return refreshListView;
	}

	public View getListContainer() {
		return contentView;
	}

	/** Number of items; subclasses count their data under one of these names. */
	public int getCount() {
		return adapter != null ? adapter.getCount() : 0;
	}

	public int getItemCount() {
		return getCount();
	}

	public int getDataCount() {
		return getItemCount();
	}

	public int getDataSize() {
		return getDataCount();
	}

	@Override
	protected void setListener() {
		super.setListener();
		if (listView != null) {
			listView.setOnItemClickListener(new CircleListItemClickListener(this));
			listView.setOnTouchListener(new CircleListTouchListener(this));
			refreshListView.setOnRefreshListener(new CircleListRefreshListener(this));
		}
		if (adapter != null) {
			adapter.setOnCircleManageClickInterface(new CircleManageClickBridge(this));
		}
		if (emptyView != null) {
			emptyView.setOnClickListener(new EmptyViewClickListener(this));
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		onSetup();
	}

	/** Hook run once the screen is set up. */
	protected void onSetup() {
	}

	/* ---- paging and request parameters ---- */

	public HashMap<String, String> getRequestParams() {
		return queryParams;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getPageIndex() {
		return currentPage;
	}

	public int getPageNo() {
		return currentPage;
	}

	public void setCurrentPage(int page) {
		currentPage = page;
		pageValue = String.valueOf(page);
	}

	public void addCurrentPage() {
		setCurrentPage(currentPage + 1);
	}

	public void resetPaging() {
		setCurrentPage(1);
	}

	public String getPageSize() {
		return pageSizeText;
	}

	public String getPageSizeParam() {
		return pageSizeText;
	}

	/** Id of the last item loaded, for requests that continue after it. */
	public String getLastId() {
		return lastId;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	/* ---- loading state ---- */

	/** Marks a request as running, so pulls are ignored until it completes. */
	public void prepareRequest() {
		isLoading = true;
	}

	/** Shows the refreshing header and marks a request as running. */
	public void showLoading() {
		if (refreshListView != null && !refreshListView.isRefreshing()) {
			refreshListView.setRefreshing();
		}
		isLoading = true;
	}

	public void showLoadingView() {
		showLoading();
	}

	public void startLoading() {
		showLoading();
	}

	public void startRefreshing() {
		showLoading();
	}

	/** Ends the refresh animation, redraws the list, sizes the footer (hiding an empty hint once there are items) and clears the running mark. */
	public void complete() {
		if (refreshListView != null) {
			refreshListView.onRefreshComplete();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		updateFooter();
		if (emptyView != null && getDataSize() != 0) {
			emptyView.setVisibility(View.GONE);
		}
		isLoading = false;
	}

	public void hideLoading() {
		complete();
	}

	public void stopLoading() {
		complete();
	}

	public void finishLoad() {
		complete();
	}

	public void onLoadComplete() {
		complete();
	}

	public void onLoadFinished() {
		complete();
	}

	public void onRefreshComplete() {
		complete();
	}

	public void refreshList() {
		complete();
	}

	public void dismissLoading() {
		complete();
	}

	/** Ends the refresh animation and clears the running mark, leaving the list as it is. */
	public void resetLoading() {
		if (refreshListView != null) {
			refreshListView.onRefreshComplete();
		}
		isLoading = false;
	}

	public void onRequestFinished() {
		resetLoading();
	}

	public void stopRefresh() {
		resetLoading();
	}

	/** Redraws the list after its data changed. */
	public void notifyListChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void notifyDataChanged() {
		notifyListChanged();
	}

	public void refreshCircleList() {
		complete();
	}

	public void updatePage(Integer page) {
		setCurrentPage(page);
	}

	/** A page was loaded and shown. */
	public void onDataLoaded() {
		complete();
	}

	public void onListLoaded() {
		complete();
	}

	public void onPageLoaded() {
		complete();
	}

	/** No items: the list completes and the empty hint (if any) shows. */
	public void showEmptyState() {
		complete();
		if (emptyView != null) {
			emptyView.setVisibility(getDataSize() == 0 ? View.VISIBLE : View.GONE);
		}
	}

	/** The last page was reached: only pulling down stays possible until the next reload. */
	public void onNoMoreData() {
		complete();
		if (refreshListView != null) {
			refreshListView.setMode(Mode.PULL_FROM_START);
		}
	}

	public void updatePaging() {
		updateFooter();
	}

	/** Starts over from page 1. */
	public void reloadList() {
		setCurrentPage(1);
		setRefreshMode(refreshMode);
		dispatchRefresh();
	}

	/* ---- footer and empty hint ---- */

	/** Footer at full height when there are items, collapsed when there are none. */
	public void updateFooter() {
		setFooterHeight(getDataSize() == 0 ? 0 : (int) getDimension(R.dimen.a_40));
	}

	public void setFooterHeight(int height) {
		if (footerView != null && footerView.getLayoutParams() != null) {
			footerView.getLayoutParams().height = height;
			footerView.requestLayout();
		}
	}

	/** Shows the hint (in the given text style, top padding in px) when the list is empty. */
	public void showEmptyHint(String hint, int styleId, int top) {
		if (emptyView == null) {
			emptyView = (TextView) LayoutInflater.from(this).inflate(R.layout.empty_view_no_circle_content, null);
			((ViewGroup) listView.getParent()).addView(emptyView);
		}
		listView.setEmptyView(emptyView);
		emptyView.setText(hint);
		emptyView.setTextAppearance(this, styleId);
		emptyView.setPadding(0, top, 0, 0);
		emptyView.setVisibility(getDataSize() == 0 ? View.VISIBLE : View.GONE);
	}

	public void showEmptyHint() {
		showEmptyState();
	}

	public void showEmptyView() {
		showEmptyState();
	}

	public void showEmptyView(String hint, int styleId, int top) {
		showEmptyHint(hint, styleId, top);
	}

	/** Hook of a tap on the empty hint; it retries by default. */
	public void onEmptyViewClicked() {
		onRetry();
	}

	protected void onRetry() {
	}

	/* ---- pulls ---- */

	final void onPullDown() {
		if (isLoading) {
			refreshListView.onRefreshComplete();
			return;
		}
		setCurrentPage(1);
		refreshListView.setMode(modeOf(refreshMode));
		dispatchRefresh();
	}

	final void onPullUp() {
		if (isLoading) {
			refreshListView.onRefreshComplete();
			return;
		}
		addCurrentPage();
		onPullUpRefresh();
		loadNextPage();
		loadMore();
		loadMoreMembers();
		onLoadMore();
	}

	private void dispatchRefresh() {
		resetToFirstPage();
		onPullDownRefresh();
		loadFirstPage();
		onRefreshTop();
		onRefresh();
		refreshData();
		refreshMembers();
		reloadCircles();
		refresh();
		onReload();
	}

	protected void resetToFirstPage() {
	}

	protected void onPullDownRefresh() {
	}

	protected void loadFirstPage() {
	}

	protected void onRefreshTop() {
	}

	protected void onRefresh() {
	}

	protected void refreshData() {
	}

	protected void refreshMembers() {
	}

	protected void reloadCircles() {
	}

	protected void refresh() {
	}

	protected void onReload() {
	}

	protected void onPullUpRefresh() {
	}

	protected void loadNextPage() {
	}

	protected void loadMore() {
	}

	protected void loadMoreMembers() {
	}

	protected void onLoadMore() {
	}

	/* ---- clicks and touches ---- */

	/** A list item was tapped; position counts items without the header views. */
	protected void onListItemClick(int position) {
		onItemClick(position);
		onItemClicked(position);
		handleItemClick(position);
		onItemClick(position, position + (listView != null ? listView.getHeaderViewsCount() : 0));
	}

	protected void onItemClick(int position) {
	}

	protected void onItemClicked(int position) {
	}

	protected void handleItemClick(int position) {
	}

	/** index: the item's place in the data; position: its row in the list, headers included. */
	protected void onItemClick(int index, int position) {
	}

	/** An item's view offers these manage actions (e.g. to show as a menu). */
	void showCircleManageMenu(View view, int position, ArrayList<Integer> actions) {
		itemViewClicked(view, position, actions);
	}

	/** An item's view was tapped, standing for one value (an action or a type). */
	void onCircleManageClick(int position, int value) {
		itemViewClicked(position, value);
		onItemAction(position, value);
	}

	protected void itemViewClicked(View view, int position, ArrayList<Integer> actions) {
	}

	protected void itemViewClicked(int position, int value) {
	}

	protected void onItemAction(int position, int value) {
	}

	/** Touching the list takes the focus and keyboard away from the field that had them. */
	boolean handleListTouch() {
		View focused = getCurrentFocus();
		if (focused != null) {
			ViewUtils.hideKeyboard(focused);
		}
		return false;
	}

	void afterListTouch() {
		if (searchBar != null) {
			searchBar.hideSoftKeyboard();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (searchBar != null) {
			searchBar.hideSoftKeyboard();
		}
	}
}
