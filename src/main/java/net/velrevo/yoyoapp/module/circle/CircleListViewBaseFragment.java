/*
 * Base fragment for a pull-to-refresh list with paging. findView must run first, because it looks
 * up refreshListView, listView and emptyView; bindData and setListener use those fields without
 * null checks. currentPage and isLoading hold the paging state: the pull methods move the page,
 * setRefreshing raises isLoading, and complete, refreshListView and refreshAdapterAndFooter clear
 * it. The footer spacer collapses to zero height when the adapter is empty and grows to a_40 when
 * it has rows. Touch handling hides the keyboard and queues a delayed task on a Timer, which
 * onDestroy cancels.
 */
package net.velrevo.yoyoapp.module.circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;
import com.example.refreshlistviewdemo.wRe.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseFragment;
import net.velrevo.yoyoapp.module.circle.adapter.BaseListAdapter;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar2;
import net.velrevo.yoyoapp.util.DeviceUtils;
import net.velrevo.yoyoapp.util.ViewUtils;

public class CircleListViewBaseFragment extends BaseFragment {
	public BaseListAdapter<?> adapter;
	public SearchBar2 searchBar;
	protected HashMap<String, String> listMap = new HashMap<String, String>();
	protected TextView emptyView;
	protected RefreshListView refreshListView;
	protected ListView listView;

	/**
	 * 1-based page number. Pull-down resets it to 1, pull-up and addCurrentPage add one, and
	 * setCurrentPage overwrites it.
	 */
	protected int currentPage = 1;
	protected static final String PAGE_SIZE = "20";
	/**
	 * True from setRefreshing until complete, refreshListView or refreshAdapterAndFooter runs. The
	 * IfIdle pull methods skip their work while it is set.
	 */
	protected boolean isLoading = false;

	/**
	 * One Timer is shared by every handleTouch call. It is cancelled in onDestroy, and any
	 * schedule call after that throws IllegalStateException.
	 */
	private Timer timer = new Timer();
	/**
	 * Holds the last view seen with focus, so the keyboard can still be hidden after focus has
	 * moved off the edit field.
	 */
	View editView;
	protected View footerView;
	protected View headView;

	/**
	 * The first call creates a clickable spacer a_40 tall. Later calls add the same view again.
	 * The spacer is given AbsListView.LayoutParams because updateFooterView(int) casts to that
	 * type.
	 */
	public void addCommonFooterView() {
		if (footerView != null) {
			listView.addFooterView(footerView);
		} else {
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, (int) getDimension(R.dimen.a_40));
			footerView = new View(getActivity());
			footerView.setClickable(true);
			footerView.setLayoutParams(params);
			footerView.setBackgroundResource(DeviceUtils.getTopicFooterBg());
			listView.addFooterView(footerView);
			listView.setFooterDividersEnabled(false);
			// The spacer starts collapsed, at height 0, until updateFooterView() finds adapter
			// rows.
			updateFooterView(0);
		}
	}
	
	/**
	 * Adds a transparent clickable spacer a_20 tall, created once and then reused. Unlike the
	 * footer, it is never resized.
	 */
	public void addCommonHeadView(){
		if(headView!=null){
			listView.addHeaderView(headView);
		}else{
			headView = new View(getActivity());
			headView.setClickable(true);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,(int) getDimension(R.dimen.a_20) );
			headView.setLayoutParams(params);
			headView.setBackgroundResource(android.R.color.transparent);
			listView.addHeaderView(headView);
			listView.setHeaderDividersEnabled(false);
		}
	}

	public void addCurrentPage() {
		currentPage++;
	}

	public void addEdageView() {
		addCommonFooterView();
		addCommonHeadView();
	}

	/**
	 * Returns without doing anything while the fragment is detached. Each call builds a new
	 * SearchBar2, adds it as one more header, and repoints searchBar at it.
	 */
	public void addSearchBarToHeadView(View v, int type) {
		if (getActivity() == null || !isAdded()) {
			return;
		}
		searchBar = new SearchBar2(getActivity());
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		searchBar.setLayoutParams(params);
		searchBar.setType(v, type);
		listView.addHeaderView(searchBar);
	}

	/**
	 * The adapter is optional here. Mode.BOTH turns on both pull-down refresh and pull-up load. A
	 * cache colour hint of 0 makes the scrolling cache transparent.
	 */
	@Override
	protected void bindData() {
		super.bindData();
		if (adapter != null) {
			listView.setAdapter(adapter);
		}
		refreshListView.setMode(Mode.BOTH);
		listView.setCacheColorHint(0);
		listView.setOnTouchListener(new CircleTouchListener(this));
		listView.setVerticalScrollBarEnabled(false);
	}

	/**
	 * Ends the refresh animation and resizes the footer to match the adapter count. isLoading is
	 * cleared even when refreshListView is null.
	 */
	public final void complete() {
		if (refreshListView != null) {
			refreshListView.onRefreshComplete();
			updateFooterView();
		}
		isLoading = false;
	}

	@Override
	protected void findView(View view) {
		super.findView(view);
		refreshListView = (RefreshListView) view
				.findViewById(R.id.refreshlistview);
		// listView is the ListView inside the refresh widget. Every adapter, header and footer
		// call in this class goes to it.
		listView = refreshListView.getRefreshableView();
		emptyView = (TextView) view.findViewById(R.id.no_content_view);
	}

	/**
	 * A count of 0 shows the hint; any other count hides the view. This needs emptyView, either
	 * from the layout or from the other overload.
	 */
	protected void handleEmptyView(int count, String hint) {
		if (count == 0) {
			emptyView.setText(hint);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * 
	 * @param hint
	 * @param fontId
	 * @param top
	 *            px
	 */
	public void handleEmptyView(String hint, int fontId, int top) {
		// Acts only when emptyView is null. If the layout supplied no_content_view, or an earlier
		// call already built one, the new hint, font and padding are ignored. top is the top
		// padding in pixels.
		if (getActivity() == null || !isAdded()) {
			return;
		}
		if (emptyView == null) {
			emptyView = (TextView) LayoutInflater.from(getActivity()).inflate(
					R.layout.empty_view_no_circle_content, null);
			emptyView.setText(hint);
			listView.setEmptyView(emptyView);
			emptyView.setTextAppearance(getActivity(), fontId);
			emptyView.setPadding(0, top, 0, 0);
		}

	}

	protected void handleLeftButtonClicked() {
	}

	protected void handleRightButtonClicked() {
	}

	protected void handleTouch(View v, MotionEvent event) {
		// Refreshed on each touch while a view has focus; otherwise the last cached view is kept.
		View focused = getActivity().getCurrentFocus();
		if (focused != null) {
			editView = focused;
		}
		ViewUtils.disableFocus(editView);
		ViewUtils.hideKeyboard(editView);
		// DelayedFocusTask runs on the Timer's background thread about 500 ms later. The keyboard
		// is hidden first. If no view has ever had focus, editView is still null when it is passed
		// to ViewUtils.
		timer.schedule(new DelayedFocusTask(this), 500);
	}

	protected void itemClicked(int position) {

	}

	/**
	 * 用于处理子Item的点击事件，子类可重写此方法。
	 * 
	 * @param position
	 *            所点击的Item位置
	 * @param viewType
	 *            所点击的子Item的类型
	 */
	protected void itemViewClicked(int position, int viewType) {

	}

	/**
	 * 用于处理子Item的点击事件，同上面一个方法，只是多了个弹出框的处理。
	 * 
	 * @param view
	 * 
	 * @param position
	 *            所点击的Item位置
	 * @param extArgs
	 */
	protected void itemViewClicked(View view, int position,
			ArrayList<Integer> extArgs) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops any pending DelayedFocusTask from running after the fragment is
		// destroyed.
		timer.cancel();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (searchBar != null) {
			searchBar.hideSoftKeyboard();
		}
	}

	/**
	 * Calls setRefreshing on the widget, not the method of the same name in this class, so
	 * isLoading stays unchanged here.
	 */
	protected void pullDownToRefresh() {
		currentPage = 1;
		refreshListView.setRefreshing();
	}

	/**
	 * 下拉刷新，正在加载时不执行。
	 */
	protected void pullDownToRefreshIfIdle() {
		if (!isLoading) {
			pullDownToRefresh();
		}
	}

	/**
	 * The page moves forward before the request starts. For example, page 2 becomes 3, then the
	 * widget's refresh is triggered.
	 */
	protected void pullUpToLoadMore() {
		currentPage++;
		refreshListView.setRefreshing();
	}

	// 上拉更多
	protected void pullUpToLoadMoreIfIdle() {
		if (!isLoading) {
			pullUpToLoadMore();
		}
	}

	/**
	 * 刷新列表。
	 */
	protected final void refreshListView() {
		if (refreshListView != null) {
			refreshListView.onRefreshComplete();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		isLoading = false;
	}

	/**
	 * 刷新列表并更新当前页面的footerview。
	 */
	public final void refreshAdapterAndFooter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			updateFooterView();
		}
		isLoading = false;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setFooterDividersEnabled() {
		if (size() == 0) {
			listView.setFooterDividersEnabled(false);
		} else {
			listView.setFooterDividersEnabled(false);
		}
	}

	@Override
	protected void setListener() {
		// The adapter must be set before this runs, since it is dereferenced without a check.
		super.setListener();
		listView.setOnItemClickListener(new ItemClickListener(this));
		refreshListView.setOnRefreshListener(new RefreshListener(this));
		adapter.setOnCircleManageClickInterface(new CircleManageClickListener(
				this));
	}

	/**
	 * Raising isLoading here makes the IfIdle pull methods skip their work until a completion
	 * method runs.
	 */
	protected final void setRefreshing() {
		if (refreshListView != null) {
			refreshListView.setRefreshing();
			updateFooterView();
		}
		isLoading = true;
	}

	protected int size() {
		return adapter != null ? adapter.getCount() : 0;
	}

	/**
	 * Skipped while detached. For example, an adapter count of 0 gives height 0 with the appbg
	 * background; a count of 5 gives a_40 with the topic footer background.
	 */
	protected void updateFooterView() {
		if (isAdded()) {
			if (adapter.getCount() == 0) {
				updateFooterView(0);
			} else {
				updateFooterView((int) getDimension(R.dimen.a_40));
			}
		}
	}

	/**
	 * Changes the existing layout params in place; nothing happens until addCommonFooterView has
	 * created the footer.
	 */
	public void updateFooterView(int height) {
		if (footerView != null) {
			((AbsListView.LayoutParams) footerView.getLayoutParams()).height = height;
			if (height == 0) {
				footerView.setBackgroundResource(R.color.appbg);
			} else {
				footerView.setBackgroundResource(DeviceUtils
						.getTopicFooterBg());
			}
		}
	}
}
