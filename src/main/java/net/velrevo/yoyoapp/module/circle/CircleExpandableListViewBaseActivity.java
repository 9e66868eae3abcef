package net.velrevo.yoyoapp.module.circle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;
import com.example.refreshlistviewdemo.wRe.PullToRefreshExpandableListView;

import java.util.HashMap;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.adapter.CircleExpandableAdapter;
import net.velrevo.yoyoapp.ui.PHExpandableListView;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar2;

/**
 * Base of the title-bar screens that show one grouped pull-to-refresh list
 * (R.id.expandableListView): holds the grouped adapter, the request parameters and the paging
 * state (pages count from 1), spacer header and footer views and an optional search bar.
 * A pull down resets the page to 1 and calls onPullDownRefresh and onRefresh; a pull up advances
 * the page and calls onPullUpRefresh and onLoadMore. A child click calls onItemClick(group, child).
 */
public class CircleExpandableListViewBaseActivity extends TitleBarActivity implements ExpandableListHost {
	public PullToRefreshExpandableListView refreshListView;
	public ExpandableListView expandableListView;
	public CircleExpandableAdapter<?> adapter;
	public View headerView;
	public View footerView;
	protected TextView emptyView;
	/** The search bar shown as the list's first header, once made. */
	public SearchBar2 searchBar;
	public SearchBar2 searchView;
	public SearchBar2 searchListView;
	protected HashMap<String, String> queryParams = new HashMap<String, String>();
	protected int currentPage = 1;
	protected String pageSizeText = "20";
	protected boolean isLoading = false;
	private int titleBarType = SearchBar2.DEFAULT_TYPE;

	@Override
	protected void findView() {
		super.findView();
		// The list is either the pull-to-refresh view itself or a container that holds one.
		View list = findViewById(R.id.expandableListView);
		refreshListView = list instanceof PHExpandableListView ? ((PHExpandableListView) list).getPullToRefreshView()
				: (PullToRefreshExpandableListView) list;
		expandableListView = refreshListView.getRefreshableView();
	}

	/** Sets up the list: pulls at both ends, no group indicator, scroll bar or cache colour. */
	protected void initListView() {
		refreshListView.setMode(Mode.BOTH);
		expandableListView.setGroupIndicator(null);
		expandableListView.setCacheColorHint(0);
		expandableListView.setVerticalScrollBarEnabled(false);
	}

	/** Wires the title bar's buttons to this screen. */
	protected void initTitlebar() {
		if (titlebar != null) {
			titlebar.setLeftButtonClickListener(this);
			titlebar.setRightButtonClickListener(this);
			titlebar.setRightTextClickListener(this);
		}
	}

	/** Adds a spacer header once. */
	protected void initHeaderView() {
		if (headerView == null) {
			headerView = spacer((int) getDimension(R.dimen.a_20));
			expandableListView.addHeaderView(headerView);
			expandableListView.setHeaderDividersEnabled(false);
		}
	}

	protected void initHeaderViews() {
		initHeaderView();
	}

	/** Adds a spacer footer once. */
	protected void initFooterView() {
		if (footerView == null) {
			footerView = spacer((int) getDimension(R.dimen.a_40));
			expandableListView.addFooterView(footerView);
			expandableListView.setFooterDividersEnabled(false);
		}
	}

	private View spacer(int height) {
		View view = new View(this);
		view.setClickable(true);
		view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
		view.setBackgroundResource(android.R.color.transparent);
		return view;
	}

	/** Height in px of the space below the list's last row. */
	public void setBottomSpace(int height) {
		initFooterView();
		footerView.getLayoutParams().height = height;
		footerView.requestLayout();
	}

	/** The search bar type that initSearchBar uses. */
	public void setTitleBarType(int type) {
		titleBarType = type;
	}

	/** Adds the search bar as the list's first header, of the type set by setTitleBarType. */
	public void initSearchBar() {
		if (searchBar == null) {
			searchBar = new SearchBar2(this);
			searchBar.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			searchView = searchBar;
			searchListView = searchBar;
			expandableListView.addHeaderView(searchBar);
		}
		searchBar.setType(titlebar, titleBarType);
	}

	/** Shows the list with a search bar of the given type. */
	public void setLayoutMode(int type) {
		setTitleBarType(type);
		initSearchBar();
	}

	@Override
	protected void bindData() {
		super.bindData();
		initListView();
		if (adapter != null) {
			expandableListView.setAdapter(adapter);
			expandAll();
		}
	}

	/** Opens every group. */
	protected void expandAll() {
		expandGroups(adapter.getGroupCount());
	}

	/** Opens the first count groups. */
	public void expandGroups(int count) {
		for (int i = 0; i < count; i++) {
			expandableListView.expandGroup(i);
		}
	}

	@Override
	protected void setListener() {
		super.setListener();
		refreshListView.setOnRefreshListener(new ExpandableRefreshListener(this));
		expandableListView.setOnChildClickListener(new ExpandableChildClickListener(this));
		expandableListView.setOnScrollListener(new ExpandableScrollListener(this));
	}

	public void setAdapter(CircleExpandableAdapter<?> adapter) {
		this.adapter = adapter;
		if (expandableListView != null) {
			expandableListView.setAdapter(adapter);
		}
	}

	public void setExpandableAdapter(CircleExpandableAdapter<?> adapter) {
		setAdapter(adapter);
	}

	public CircleExpandableAdapter<?> getAdapter() {
		return adapter;
	}

	public CircleExpandableAdapter<?> getExpandableAdapter() {
		return adapter;
	}

	public ExpandableListView getExpandableListView() {
		return expandableListView;
	}

	public ExpandableListView getRefreshableListView() {
		return expandableListView;
	}

	public PullToRefreshExpandableListView getPullToRefreshView() {
		return refreshListView;
	}

	public PullToRefreshExpandableListView getRefreshListView() {
		return refreshListView;
	}

	/* ---- paging and loading ---- */

	public HashMap<String, String> getRequestParams() {
		return queryParams;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getPageNo() {
		return currentPage;
	}

	public void setCurrentPage(int page) {
		currentPage = page;
	}

	public String getPageSize() {
		return pageSizeText;
	}

	/** Shows the refreshing header and marks a request as running. */
	public void startLoading() {
		if (!refreshListView.isRefreshing()) {
			refreshListView.setRefreshing();
		}
		isLoading = true;
	}

	/**
	 * Ends the refresh animation, redraws and opens the groups and clears the running mark; an
	 * empty list calls onLoadEmpty and onListEmpty.
	 */
	public void onLoadFinished() {
		refreshListView.onRefreshComplete();
		isLoading = false;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			expandAll();
			if (adapter.getGroupCount() == 0) {
				onLoadEmpty();
				onListEmpty();
			}
		}
	}

	public void dismissLoading() {
		onLoadFinished();
	}

	public void onDataLoaded() {
		onLoadFinished();
	}

	public void notifyListChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void updatePage(Integer page) {
		setCurrentPage(page);
	}

	/** Shows the hint (text style, top padding in px) in place of the list while it is empty. */
	public void showEmptyView(String hint, int styleId, int top) {
		if (emptyView == null) {
			emptyView = (TextView) LayoutInflater.from(this).inflate(R.layout.empty_view_no_circle_content, null);
			((ViewGroup) refreshListView.getParent()).addView(emptyView);
			expandableListView.setEmptyView(emptyView);
		}
		emptyView.setText(hint);
		emptyView.setTextAppearance(this, styleId);
		emptyView.setPadding(0, top, 0, 0);
	}

	public void onLoadEmpty() {
	}

	public void onListEmpty() {
	}

	/** Hook of a retry after a failed load. */
	protected void onRetry() {
	}

	@Override
	public final void onListPulledDown() {
		setCurrentPage(1);
		onPullDownRefresh();
		onRefresh();
	}

	@Override
	public final void onListPulledUp() {
		setCurrentPage(currentPage + 1);
		onPullUpRefresh();
		onLoadMore();
	}

	protected void onPullDownRefresh() {
	}

	protected void onRefresh() {
	}

	protected void onPullUpRefresh() {
	}

	protected void onLoadMore() {
	}

	@Override
	public final void onChildRowClick(int groupPosition, int childPosition) {
		onItemClick(groupPosition, childPosition);
	}

	@Override
	public final void onListScrolled(int count, int firstVisible) {
		onScrolled(count, firstVisible);
	}

	/** A child row was tapped. */
	protected void onItemClick(int groupPosition, int childPosition) {
	}

	/** The list scrolled: count of rows, first visible row. */
	protected void onScrolled(int count, int position) {
	}
}
