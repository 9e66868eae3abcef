package net.velrevo.yoyoapp.module.circle;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;
import com.example.refreshlistviewdemo.wRe.PullToRefreshExpandableListView;

import java.util.HashMap;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseFragment;
import net.velrevo.yoyoapp.module.circle.adapter.CircleExpandableAdapter;
import net.velrevo.yoyoapp.util.DeviceUtils;
import net.velrevo.yoyoapp.ui.PHExpandableListView;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar2;

/**
 * Base of the fragments that show one grouped pull-to-refresh list (R.id.expandableListView):
 * holds the grouped adapter, the request parameters and the page number (from 1), a spacer footer
 * and an optional search bar. A pull down resets the page to 1 and calls onRefreshStart and
 * reloadMembers; a pull up advances the page and calls onPullUpMembers. A child click calls
 * onChildItemClick.
 */
public class CircleExpandableListViewBaseFragment extends BaseFragment implements ExpandableListHost {
	public PullToRefreshExpandableListView refreshListView;
	public ExpandableListView listView;
	public ExpandableListView expandableListView;
	public CircleExpandableAdapter<?> adapter;
	public SearchBar2 searchBar;
	protected View footerView;
	protected HashMap<String, String> queryParams = new HashMap<String, String>();
	protected int pageNumber = 1;
	protected boolean isLoading = false;

	@Override
	protected void findView(View rootView) {
		super.findView(rootView);
		// The list is either the pull-to-refresh view itself or a container that holds one.
		View list = rootView.findViewById(R.id.expandableListView);
		refreshListView = list instanceof PHExpandableListView ? ((PHExpandableListView) list).getPullToRefreshView()
				: (PullToRefreshExpandableListView) list;
		listView = refreshListView.getRefreshableView();
		expandableListView = listView;
	}

	@Override
	protected void bindData() {
		super.bindData();
		refreshListView.setMode(Mode.BOTH);
		listView.setGroupIndicator(null);
		listView.setCacheColorHint(0);
		listView.setVerticalScrollBarEnabled(false);
		if (adapter != null) {
			listView.setAdapter(adapter);
			expandAll();
		}
	}

	@Override
	protected void setListener() {
		super.setListener();
		refreshListView.setOnRefreshListener(new ExpandableRefreshListener(this));
		listView.setOnChildClickListener(new ExpandableChildClickListener(this));
	}

	/** Adds the search bar (of a type SearchBar2 defines, placed against the given view) as the first header. */
	public void addSearchBarToHeadView(View v, int type) {
		if (getActivity() == null || !isAdded()) {
			return;
		}
		searchBar = new SearchBar2(getActivity());
		searchBar.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		searchBar.setType(v, type);
		listView.addHeaderView(searchBar);
	}

	/** Adds the spacer footer once. */
	public void addCommonFooterView() {
		if (footerView == null) {
			footerView = new View(getActivity());
			footerView.setClickable(true);
			footerView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, (int) getDimension(R.dimen.a_40)));
			footerView.setBackgroundResource(DeviceUtils.getTopicFooterBg());
			listView.addFooterView(footerView);
			listView.setFooterDividersEnabled(false);
		}
	}

	public void setExpandableAdapter(CircleExpandableAdapter<?> adapter) {
		this.adapter = adapter;
		if (listView != null) {
			listView.setAdapter(adapter);
		}
	}

	public CircleExpandableAdapter<?> getExpandableAdapter() {
		return adapter;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int page) {
		pageNumber = page;
	}

	public void setCurrentPage(int page) {
		pageNumber = page;
	}

	/** Opens every group. */
	protected void expandAll() {
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			listView.expandGroup(i);
		}
	}

	/** Shows the refreshing header and marks a request as running. */
	protected void startLoading() {
		if (!refreshListView.isRefreshing()) {
			refreshListView.setRefreshing();
		}
		isLoading = true;
	}

	/** Ends the refresh animation, redraws and opens the groups, clears the running mark. */
	protected void onLoadFinished() {
		refreshListView.onRefreshComplete();
		isLoading = false;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			expandAll();
		}
	}

	/** Hook of a search started from the search bar. */
	public void onSearch(View v, String searchData) {
	}

	/** Hook of a pull down, before the reload. */
	public void onRefreshStart() {
	}

	protected void reloadMembers() {
	}

	protected void onPullUpMembers() {
	}

	protected void onChildItemClick(int groupPosition, int childPosition) {
	}

	@Override
	public final void onListPulledDown() {
		pageNumber = 1;
		onRefreshStart();
		reloadMembers();
	}

	@Override
	public final void onListPulledUp() {
		pageNumber++;
		onPullUpMembers();
	}

	@Override
	public final void onChildRowClick(int groupPosition, int childPosition) {
		onChildItemClick(groupPosition, childPosition);
	}

	@Override
	public final void onListScrolled(int count, int firstVisible) {
	}
}
