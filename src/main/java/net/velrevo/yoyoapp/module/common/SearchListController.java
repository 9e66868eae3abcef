/*
 * Base for a search-screen controller that holds the result adapter, refresh mode, hint, search
 * key and input type, and drives the views of a SearchBarActivity while one is attached in
 * activity. setAdapter installs an adapter and registers a SearchDataSetObserver, which calls back
 * into isEmpty and resetEmptyView on every data change. setRefreshing and onRefreshComplete open
 * and close a pull-to-refresh cycle with a loading hint. Each method that touches views first
 * checks activity for null, and reset detaches by nulling activity and unregistering the observer.
 * Subclasses fill in the empty hooks such as getAdapter, onSearch and onItemClick.
 */
package net.velrevo.yoyoapp.module.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;

public abstract class SearchListController {
	/**
	 * Package-private so SearchDataSetObserver can assign it when it adopts getAdapter().
	 */
	BaseAdapter adapter;
	private DataSetObserver dataSetObserver;
	protected SearchBarActivity activity;

	public String hint;

	public PullToRefreshBase.OnRefreshListener2<ListView> refreshListener;

	public PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.BOTH;

	public String searchKey;

	public int inputType = -1;

	/**
	 * A null adapter counts as empty, so a cleared list and a zero-row adapter both give true.
	 */
	final boolean isEmpty() {
		return adapter == null || adapter.getCount() == 0;
	}

	final void resetEmptyView() {
		if (activity != null) {
			boolean searchKeyEmpty = TextUtils.isEmpty(activity.searchKeyword);

			// With no keyword the empty view stays hidden and the result list is left as it is;
			// with a keyword the empty view shows only when there are no rows, and the result list
			// shows otherwise.
			if (searchKeyEmpty) {
				activity.emptyView.setVisibility(View.GONE);
			} else {
				activity.emptyView.setVisibility((isEmpty() && !searchKeyEmpty) ? View.VISIBLE : View.GONE);
				activity.showResultList(!isEmpty());

				activity.emptyView.setText(activity.getEmptyText());
			}
		}

	}

	/**
	 * Only setAdapter passes autoObtain true; onTextChanged passes null and false, which empties
	 * the ListView and sets the list-empty flag without touching the empty view.
	 */
	private void setAdapterWithNoObserver(BaseAdapter adapter, boolean autoObtain) {
		this.adapter = adapter;

		if (autoObtain) {
			resetEmptyView();
		}

		if (activity != null) {
			getRefreshableView().setAdapter(adapter);
			activity.setListEmpty(isEmpty());
		}
	}

	public void finish() {
	}

	/**
	 * Returns null here, so the observer's adoption path runs only when a subclass overrides this.
	 */
	public BaseAdapter getAdapter() {
		return null;
	}

	public ListView getRefreshableView() {
		return activity == null ? null : activity.refreshListView.getRefreshableView();
	}

	public CharSequence getText() {
		return activity == null ? null : activity.searchBar.getSearchValueEdit();
	}

	public int getType() {
		return 0;
	}

	/**
	 * Starts a refresh by delegating to setRefreshing.
	 */
	public void isRefreshing() {
		this.setRefreshing();
	}

	public void onClearClick(View v) {
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	}

	/**
	 * Invoke after pull_to_refresh list-view completed.
	 */

	public void onRefreshComplete() {
		if (activity != null) {
			// Hides the loading hint that setRefreshing shows when the list was empty.
			LoadingHint.hideHint();
			resetEmptyView();

			activity.refreshListView.onRefreshComplete();

			activity.searchBar.setSearchHotWordListViewVisible(false);
		}
	}

	public void onSearch(View v, String key) {
	}

	public void onTextChanged() {
		setAdapterWithNoObserver(null, false);
	}

	protected void reset() {
		activity = null;

		// Clearing activity first turns later observer callbacks and view calls into no-ops; the
		// observer is unregistered from whichever adapter is held at this point.
		if (adapter != null && dataSetObserver != null) {
			adapter.unregisterDataSetObserver(dataSetObserver);
		}
	}

	public void setAdapter(BaseAdapter adapter) {
		setAdapterWithNoObserver(adapter, true);

		// The observer is created only on the first call with a non-null adapter, and that adapter
		// is the one it is registered on.
		if (dataSetObserver == null && adapter != null) {
			dataSetObserver = new SearchDataSetObserver(this);
			adapter.registerDataSetObserver(dataSetObserver);
		}
	}

	public void setContext(Context context) {
	}

	public void setHeaderViewVisible(int visiable) {
		if (activity != null && activity.headerTextView != null) {
			activity.headerTextView.setVisibility(visiable);
		}
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setInputType(int inputTypeClass) {
		this.inputType = inputTypeClass;
	}

	public void setListViewHeadView(int count) {
		if (activity != null) {
			// Builds the header view lazily on first use.
			if (activity.headerView == null) {
				activity.initHeaderView();
			}
			// Header dividers are on only when count is above zero, e.g. count 3 turns them on and
			// 0 turns them off.
			if (count > 0) {
				getRefreshableView().setHeaderDividersEnabled(true);
			} else {
				getRefreshableView().setHeaderDividersEnabled(false);

			}
			activity.headerTextView.setText("总共搜到\"" + activity.searchKeyword + "\"" + count + "个圈子");
			// 显示顶部的搜索结果提示
			setHeaderViewVisible(View.VISIBLE);
		}
	}

	public void setMode(PullToRefreshBase.Mode mode) {
		this.mode = mode;
		// The mode is always stored, but it reaches the view only once an activity and a refresh
		// listener are both present.
		if (activity != null && refreshListener != null)
			activity.refreshListView.setMode(mode);
	}

	public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener2<ListView> listener) {
		this.refreshListener = listener;
	}

	public void setRefreshing() {
		if (activity != null) {
			// The loading hint is shown only for an empty list; onRefreshComplete hides it again.
			if (isEmpty()) {
				LoadingHint.showHint(activity);
			}
			activity.refreshListView.setRefreshing();
		}
	}

	/**
	 * Stores the key only; the search bar's text is not changed.
	 */
	public void setText(String text) {
		this.searchKey = text;
	}

}
