package net.velrevo.yoyoapp.module.image;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;


import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseFragment;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.circle.adapter.BaseListAdapter;
import net.velrevo.yoyoapp.util.ViewUtils;

/**
 * Base of the image pickers' pages: a pull-to-refresh grid or list (id image_refresh_view in the
 * page's layout), the data it shows, paging (page is the page to request, currentPage what the
 * last reply reported), and the host activity as ImageSelectCallback.
 */
public class BaseImageFragment extends BaseFragment {
	@SuppressWarnings("rawtypes")
	private PullToRefreshBase refreshView;
	private GridView gridView;
	private ListView listView;
	private BaseAdapter adapter;
	@SuppressWarnings("rawtypes")
	private final List dataList = new ArrayList();
	/** The page requested next. */
	protected int page = 1;
	/** Paging state written by the reply handlers. */
	int currentPage = 1;
	/** An input whose keyboard is hidden while the list is touched. */
	View inputView;

	@Override
	protected void findView(View rootView) {
		super.findView(rootView);
		refreshView = (PullToRefreshBase) rootView.findViewById(R.id.image_refresh_view);
		View inner = refreshView.getRefreshableView();
		if (inner instanceof GridView) {
			gridView = (GridView) inner;
		} else if (inner instanceof ListView) {
			listView = (ListView) inner;
		}
	}

	@Override
	protected void setListener() {
		super.setListener();
		AbsListView view = gridView != null ? gridView : listView;
		view.setOnItemClickListener(new BaseImageItemClickListener(this));
		view.setOnTouchListener(new BaseImageTouchListener(this));
		refreshView.setOnRefreshListener(new BaseImageRefreshListener(this));
	}

	public ImageSelectCallback getImageListener() {
		return (ImageSelectCallback) getActivity();
	}

	@SuppressWarnings("rawtypes")
	public PullToRefreshBase getRefreshView() {
		return refreshView;
	}

	@SuppressWarnings("unchecked")
	protected void setRefreshMode(PullToRefreshBase.Mode mode) {
		refreshView.setMode(mode);
	}

	public GridView getGridView() {
		return gridView;
	}

	public ListView getListView() {
		return listView;
	}

	/** Installs the grid's adapter; a BaseListAdapter reports its sub-item clicks to onItemSelected. */
	public void setGridAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		if (adapter instanceof BaseListAdapter) {
			((BaseListAdapter<?>) adapter).setOnCircleManageClickInterface(new CircleManageClickListener(this));
		}
		if (gridView != null) {
			gridView.setAdapter(adapter);
		}
	}

	public BaseAdapter getGridAdapter() {
		return adapter;
	}

	public void setAlbumAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		if (listView != null) {
			listView.setAdapter(adapter);
		}
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	protected void initListView() {
		if (listView != null) {
			listView.setHeaderDividersEnabled(false);
			listView.setFooterDividersEnabled(false);
		}
	}

	protected void initListAdapter() {
		if (listView != null && adapter != null) {
			listView.setAdapter(adapter);
		}
	}

	public void refreshList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	protected void setItemSelector(Drawable selector) {
		if (gridView != null) {
			gridView.setSelector(selector);
		}
	}

	@SuppressWarnings("rawtypes")
	public List getDataList() {
		return dataList;
	}

	@SuppressWarnings("rawtypes")
	public List getData() {
		return dataList;
	}

	@SuppressWarnings("rawtypes")
	public List getItems() {
		return dataList;
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	public void setItems(List items) {
		if (items != dataList) {
			dataList.clear();
			if (items != null) {
				dataList.addAll(items);
			}
		}
	}

	@SuppressWarnings("rawtypes")
	public void replaceItems(List items) {
		setItems(items);
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	public void appendItems(List items) {
		if (items != null) {
			dataList.addAll(items);
		}
	}

	public void clearData() {
		dataList.clear();
		refreshList();
	}

	/** Whether the page holds data from a search. */
	public boolean isLoaded() {
		return dataList.size() > 0;
	}

	/** Back to the first page before a new search. */
	public void reset() {
		page = 1;
		clearData();
		resetListState();
	}

	/** Runs a search; the pages that load from the server override it. */
	public void search(String searchText, String keyword, String albumId) {
	}

	public void resetListState() {
		refreshView.onRefreshComplete();
		AbsListView view = gridView != null ? gridView : listView;
		if (view != null) {
			view.setSelection(0);
		}
	}

	public void completeRefresh() {
		refreshView.onRefreshComplete();
	}

	public void showLoading() {
		if (getActivity() != null) {
			LoadingHint.showHint(getActivity());
		}
	}

	public void stopLoading() {
		LoadingHint.hideHint();
		refreshView.onRefreshComplete();
	}

	/** Pull down: the first page again. */
	final void refresh() {
		page = 1;
		onPullDownRefresh();
	}

	/** Pull up: the next page. */
	final void loadMore() {
		page++;
		onPullUpRefresh();
	}

	protected void onPullDownRefresh() {
	}

	protected void onPullUpRefresh() {
	}

	protected void onItemClick(int position, AdapterView<?> parent, View item) {
	}

	protected void onItemSelected(int position, int subItem, View item) {
	}

	/** A touch on the list hides the keyboard of inputView and lets it take focus again later. */
	final void handleTouch(View v, MotionEvent event) {
		if (inputView != null && event.getAction() == MotionEvent.ACTION_DOWN) {
			ViewUtils.hideKeyboard(inputView);
			ViewUtils.disableFocus(inputView);
			v.postDelayed(new KeyboardHideTask(this), 300L);
		}
	}
}
