package net.velrevo.yoyoapp.module.common;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.markmao.pulltorefresh.widget.XListView;

import java.util.HashMap;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.extensilelistView.TimeAxisRefreshListView;

/**
 * Base of the time-axis list screens (layouts activity_time_axis_listview_yoyo and
 * activity_norefresh_time_axis_listview_yoyo): a title bar with a back button, a time-axis
 * pull-to-refresh list and a tip shown while the list is empty. The list's header (as the me page's)
 * has a stretch line and the loading icon, which the list needs to start a pull-down refresh.
 * Subclasses load pages in onPullDownToRefresh / onPullUpToRefresh.
 */
public abstract class TimeAxisListActivity extends BaseActivity implements View.OnClickListener,
		XListView.OnRefreshListener2 {

	public Titlebar titlebar;
	/** The time-axis list; refreshView is the same view. */
	public TimeAxisRefreshListView refreshListView;
	public TimeAxisRefreshListView refreshView;
	public ListView listView;
	/** Empty-list tip. */
	TextView tipView;

	protected HashMap<String, String> params = new HashMap<String, String>();
	protected HashMap<String, String> requestParams = new HashMap<String, String>();
	protected String pageSize = "20";

	@Override
	protected void findView() {
		super.findView();
		titlebar = (Titlebar) findViewById(R.id.time_axis_titlebar);
		refreshListView = (TimeAxisRefreshListView) findViewById(R.id.time_axis_listview);
		refreshView = refreshListView;
		listView = (ListView) refreshListView.getRootView();
		View header = getLayoutInflater().inflate(R.layout.time_axis_headerview_yoyo, null);
		refreshListView.addHeaderLayout(header);
		refreshListView.addExtensileView(header.findViewById(R.id.time_axis_header_exten_line));
		refreshListView.setLoadingView(header.findViewById(R.id.time_axis_header_icon));
		tipView = (TextView) findViewById(R.id.time_axis_tip);
	}

	@Override
	protected void setListener() {
		super.setListener();
		titlebar.setLeftButtonClickListener(this);
		refreshListView.setRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlebar_left_button) {
			finish();
		}
	}

	@Override
	public void onPullDownToRefresh() {
		tipView.setVisibility(View.GONE);
	}

	@Override
	public void onPullUpToRefresh() {
		// Pages are loaded by the subclass.
	}

	/**
	 * Text of the tip shown while the list is empty.
	 */
	public String getEmptyText() {
		return "";
	}

	public void stopLoading() {
		LoadingHint.hideHint();
	}

	public void stopRefresh() {
		LoadingHint.hideHint();
		refreshListView.setRefreshComplete();
	}

	public void stopLoadMore() {
		refreshListView.setRefreshComplete();
	}

	public void completeRefresh(TimeAxisRefreshListView view) {
		view.setRefreshComplete();
	}

	public void onDataLoaded() {
		resetListView(listView);
		updateListState();
	}

	/**
	 * Redraws the list's rows after its data changed.
	 */
	public void resetListView(ListView view) {
		ListAdapter adapter = view.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof BaseAdapter) {
			((BaseAdapter) adapter).notifyDataSetChanged();
		}
	}

	/**
	 * Shows the empty tip when the list has no rows, and hides it (after a moment) otherwise.
	 */
	public void updateListState() {
		ListAdapter adapter = listView.getAdapter();
		int rows = adapter == null ? 0 : adapter.getCount() - listView.getHeaderViewsCount()
				- listView.getFooterViewsCount();
		if (rows <= 0) {
			tipView.setText(getEmptyText());
			tipView.setVisibility(View.VISIBLE);
		} else {
			tipView.postDelayed(new HideViewTask(this), 200);
		}
	}
}
