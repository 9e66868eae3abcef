/*
 * Fragment counterpart of the list screen base. findView finds the XListView and empty view,
 * bindData configures the list, and setListener wires item clicks, pull callbacks and circle
 * manage clicks. Pull gestures reset or advance pageIndex and call setRefreshing, unless the
 * loading flag is set; stopRefreshing, stopAllRefresh and notifyDataChanged clear that flag.
 * Touches on the list hide the keyboard and schedule a focus restore on a Timer that onDestroy
 * cancels.
 */
package net.velrevo.yoyoapp.module.circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;
import com.markmao.pulltorefresh.widget.XListView;
import com.markmao.pulltorefresh.widget.XListView.OnRefreshListener2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseFragment;
import net.velrevo.yoyoapp.module.circle.adapter.BaseListAdapter;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar2;
import net.velrevo.yoyoapp.util.ViewUtils;

public class BaseListViewFragment extends BaseFragment implements OnClickListener, OnRefreshListener2 {
	protected XListView listView;
	public BaseListAdapter<?> adapter;
	View focusedView;
	protected HashMap<String, String> extraParams = new HashMap<String, String>();
	protected int pageIndex = 1;
	protected boolean loading = false;
	protected TextView emptyView;
	protected SearchBar2 searchBar;
	/**
	 * One Timer per fragment; once onDestroy cancels it, any further schedule call throws
	 * IllegalStateException.
	 */
	private Timer focusTimer = new Timer();

	/**
	 * 获取列表适配器
	 */
	public BaseListAdapter<?> getAdapter() {
		return adapter;
	}

	/**
	 * 隐藏输入法
	 */
	protected void onTouchHideKeyboard(View view, MotionEvent event) {
		// The focused view is captured on every touch. The last one is kept if nothing has focus.
		View currentFocus = getActivity().getCurrentFocus();
		if (currentFocus != null) {
			focusedView = currentFocus;
		}
		ViewUtils.disableFocus(focusedView);
		ViewUtils.hideKeyboard(focusedView);
		// Runs FocusRestoreTask once, 500 ms later, on the Timer's own background thread.
		focusTimer.schedule(new FocusRestoreTask(this), 500);
	}

	protected void onItemsChecked(View view, int position, ArrayList<Integer> checked) {
	}

	protected void onPageSelected(int page) {

	}

	protected void onSizeChanged(int width, int height) {

	}

	public ListView getListView() {
		return listView;
	}

	/**
	 * 停止刷新页面方法
	 */
	public void stopRefreshing(int pageSize) {
		if (null != listView) {
			listView.stopLoadMore(pageSize);
			listView.stopRefresh();
			listView.updateFooterViewHeight();
		}
		loading = false;
	}

	@Override
	protected void bindData() {
		super.bindData();
		if (adapter != null) {
			// The adapter is attached only if it was assigned before bindData; listView must
			// already be found by findView.
			listView.setAdapter(adapter);
		}
		listView.setMode(Mode.BOTH);
		listView.setCacheColorHint(0);
		listView.setOnTouchListener(new FragmentTouchListener(this));
		listView.setVerticalScrollBarEnabled(false);

	}

	/**
	 * 更新页脚视图，根据实际列表中是否有子项作相应处理
	 */
	public void updateFooter() {
		if (getItemCount() == 0) {
			listView.setFooterDividersEnabled(false);
		} else {
			listView.setFooterDividersEnabled(false);
		}
	}

	/**
	 * 获取列表元素个数
	 */
	protected int getItemCount() {
		// Returns 0 with no adapter, so callers need no null check.
		return adapter != null ? adapter.getCount() : 0;

	}

	public void onPageLoaded(int page) {
	}

	/** The page's own request, made by the subclass. */
	protected void requestData() {
	}

	/**
	 * 重置页数并刷新数据
	 */
	protected void refreshFirstPage() {
		// While a request is running the pull is ignored: pageIndex stays as is and setRefreshing
		// is not called.
		if (!loading) {
			resetAndRefresh();
		}
	}

	/**
	 * 加载下一页数据
	 */
	protected void loadNextPage() {
		if (!loading) {
			loadMore();
		}
	}

	@Override
	protected void findView(View view) {
		super.findView(view);
		listView = (XListView) view.findViewById(R.id.listview);
		emptyView = (TextView) view.findViewById(R.id.no_content_view);
	}

	protected void resetAndRefresh() {
		pageIndex = 1;
		// Restarts paging at page 1 before showing the refresh state; loadMore mirrors this with
		// pageIndex plus one.
		listView.setRefreshing();
	}

	protected void loadMore() {
		pageIndex++;
		listView.setRefreshing();
	}

	protected final void notifyDataChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// Clears loading even when adapter is null, so the next pull is accepted.
		loading = false;
	}

	/**
	 * 停止所有刷新
	 */
	public void stopAllRefresh() {
		if (null != listView) {
			listView.stopLoadMore();
			listView.stopRefresh();
			listView.updateFooterViewHeight();
		}
		loading = false;
	}

	protected final void setLoadingFlag() {
		loading = true;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// Discards any pending FocusRestoreTask so none runs after the fragment is destroyed.
		focusTimer.cancel();
		super.onDestroy();
	}

	 @Override
	 public void onPause() {
	 super.onPause();
	 if (null != searchBar) {
	 searchBar.hideSoftKeyboard();
	 }
	 }

	@Override
	public void onPullDownToRefresh() {
		refreshFirstPage();
	}

	@Override
	public void onPullUpToRefresh() {
		loadNextPage();
	}

	@Override
	protected void setListener() {
		super.setListener();
		listView.setOnItemClickListener(new FragmentItemClickListener(this));
		listView.setXListViewListener(this);
		// adapter is used without a null check, so it must be assigned before setListener runs.
		adapter.setOnCircleManageClickInterface(new FragmentCircleManageListener(this));
	}

}
