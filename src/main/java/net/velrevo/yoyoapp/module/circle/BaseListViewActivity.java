/*
 * Base screen for paged, pull-to-refresh lists under a title bar. Setting the content view runs
 * setupViews, which reads the intent, finds the title bar and XListView, then configures the list
 * and the title bar. Pull gestures come back through OnRefreshListener2 and move pageIndex. The
 * loading flag guards this: subclasses set it with setLoadingFlag and clear it through
 * stopRefreshing, finishRefresh or notifyAdapterChanged. Subclasses fill in the empty hooks and do
 * the actual loading.
 */
package net.velrevo.yoyoapp.module.circle;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.markmao.pulltorefresh.widget.XListView;
import com.markmao.pulltorefresh.widget.XListView.OnRefreshListener2;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.circle.adapter.BaseListAdapter;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar2;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.NotificationHelper;
import net.velrevo.yoyoapp.util.ViewUtils;

public class BaseListViewActivity extends FragmentActivity implements OnClickListener, OnRefreshListener2 {
	/**
	 * Static, so every instance shares one value; refreshFirstPage and loadNextPage put it back to
	 * "10".
	 */
	protected static String pageSize = "10";
	public Titlebar titlebar;
	protected XListView listView;
	public BaseListAdapter<?> adapter;
	protected View headerView;
	public View footerView;
	protected SearchBar2 searchBar;
	protected HashMap<String, String> extraParams = new HashMap<String, String>();
	protected int pageIndex = 1;
	protected boolean hasMore = true;
	protected int checkedIcon = R.drawable.xiangche_yixuanzhe;
	protected int uncheckedIcon = R.drawable.xiangche_weixuanzhe;
	/**
	 * True while a page request is in flight; while it is set, pull gestures leave pageIndex
	 * unchanged.
	 */
	protected boolean loading = false;

	/**
	 * 实例化视图组件
	 */
	private void setupViews() {
		// Order matters: handleIntent runs before any view is found, and findViews must come
		// before initListView and initTitlebar, which use listView and titlebar. An adapter only
		// gets attached and wired here if setAdapter was called before setContentView.
		handleIntent(getIntent());
		findViews();
		initListView();
		initTitlebar();
	}

	/**
	 * 获取标题栏组件
	 */
	public Titlebar getTitlebar() {
		return titlebar;
	}

	/**
	 * 实例化视图组件
	 */
	protected void findViews() {
		titlebar = (Titlebar) findViewById(R.id.titlebar);
		listView = (XListView) findViewById(R.id.listview);
	}

	/**
	 * 设置列表头部视图高度
	 */
	public void setHeaderHeight(int height) {
		// Expects headerView to carry AbsListView.LayoutParams, as addListHeaderView gives it. A
		// height of 0 also hides the view.
		if (headerView != null) {
			AbsListView.LayoutParams params = (AbsListView.LayoutParams) headerView.getLayoutParams();
			params.height = height;
			if (height == 0) {
				headerView.setVisibility(View.GONE);
			} else {
				headerView.setVisibility(View.VISIBLE);
			}
		}
	}

	protected void onLayoutChanged(int w, int h) {
	}

	/**
	 * 子类可重写的方法，处理其他Intent
	 */
	protected void handleIntent(Intent intent) {
	}

	protected void onTitleRightClick(View view) {
	}

	protected void onItemsChecked(View view, int position, ArrayList<Integer> checked) {
	}

	/**
	 * 设置标题栏文字
	 */
	protected void setTitleText(String title) {
		titlebar.setTitle((CharSequence) title);
	}

	/**
	 * 设置列表适配器
	 */
	public void setAdapter(BaseListAdapter<?> adapter) {
		// Only stores the adapter; initListView attaches it to the list only during setup, so call
		// this before setContentView.
		this.adapter = adapter;
	}

	/**
	 * 初始化列表控件
	 */
	protected void initListView() {
		if (null != listView) {
			PauseOnScrollListener listener = new PauseOnScrollListener(YoYoApplication.getInstance().imageLoader, true, true);
			listView.setOnScrollListener(listener);
			if (adapter != null) {
				listView.setAdapter(adapter);
			}
			listView.setPullRefreshEnable(true);
			listView.setPullLoadEnable(true);
			listView.setXListViewListener(this);
			listView.setFooterDividersEnabled(false);
			listView.setHeaderDividersEnabled(false);
			listView.setCacheColorHint(0);
			listView.setOnTouchListener(new ActivityTouchListener(this));
			listView.setVerticalScrollBarEnabled(false);
		}
	}

	protected void onPageLoaded(int page) {
	}

	/**
	 * 初始化标题栏
	 */
	protected void initTitlebar() {
		titlebar.setLeftButtonClickListener(this);
		titlebar.setRightButtonClickListener(this);
		titlebar.setRightTextClickListener(this);
		if (listView != null) {
			listView.setOnItemClickListener(new ListItemClickListener(this));
			if (adapter != null) {
				// The manage listener is only installed when an adapter was already set at setup
				// time.
				adapter.setOnCircleManageClickInterface(new ActivityCircleManageListener(this));
			}
		}
	}

	/**
	 * 停止刷新页面
	 */
	public void stopRefreshing(int pageSize) {
		if (null != listView) {
			// The int parameter shadows the static pageSize and is passed to the list's
			// stopLoadMore overload.
			listView.stopLoadMore(pageSize);
			listView.stopRefresh();
			listView.updateFooterViewHeight();
		}
		loading = false;
	}

	/**
	 * 获取指定id颜色值
	 */
	protected int getColorValue(int id) {
		return getResources().getColor(id);
	}

	/**
	 * 更新头部视图
	 */
	protected void updateHeaderView() {
		if (adapter != null) {
			// An empty adapter collapses the header to 0, which also hides it; otherwise it gets
			// the a_20 height.
			if (adapter.getCount() == 0) {
				setHeaderHeight(0);
			} else {
				setHeaderHeight((int) getDimensionValue(R.dimen.a_20));
			}
		}

		// Runs even with no adapter, and listView is not null-checked here, so this must follow
		// findViews.
		listView.hideFooterView();
	}

	/**
	 * 获取指定id维度
	 */
	protected float getDimensionValue(int id) {
		return getResources().getDimension(id);
	}

	/**
	 * 获取列表视图
	 */
	public ListView getListView() {
		return listView;
	}

	/**
	 * 获取附加参数
	 */
	public HashMap<String, String> getExtraParams() {
		return extraParams;
	}

	/**
	 * 获取指定id字符串集合
	 */
	public String[] getStringArrayRes(int id) {
		return getResources().getStringArray(id);
	}

	/**
	 * 获取列表适配器
	 */
	public BaseListAdapter<?> getAdapter() {
		return adapter;
	}

	/**
	 * 设置右键图标
	 */
	public void setRightButtonIcon(int id) {
		titlebar.setRightButtonImage(id);
	}

	/**
	 * 设置右键文本
	 */
	public void setTitleRightText(int id) {
		titlebar.setRightButtonVisibilityAlt(id);
	}

	public boolean shouldShowFooter() {
		return false;
	}

	public void onDataChanged() {

	}

	public void onFooterChanged(int footer) {
	}

	/**
	 * 隐藏输入法
	 */
	public void hideKeyboard() {
		View view = getCurrentFocus();
		ViewUtils.disableFocus(view);
		ViewUtils.hideKeyboard(view);
	}

	/**
	 * 为列表视图添加头部视图
	 */
	public void addListHeaderView() {
		if (headerView != null) {
			// An existing header is added again as is. Otherwise a transparent, clickable spacer
			// a_20 tall is built with AbsListView.LayoutParams, the type setHeaderHeight casts to
			// later.
			getListView().addHeaderView(headerView);
		} else {
			headerView = new View(this);
			headerView.setClickable(true);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, (int) getDimensionValue(R.dimen.a_20));
			headerView.setLayoutParams(params);
			headerView.setBackgroundResource(android.R.color.transparent);
			getListView().addHeaderView(headerView);
			getListView().setHeaderDividersEnabled(false);
		}
	}

	/**
	 * 提供默认实现
	 */
	public void onDataLoaded() {
	}

	/**
	 * 重置页数刷新数据
	 */
	protected void refreshFirstPage() {
		// Reset to 10 before the flag is checked, so it changes even when the pull is ignored.
		pageSize = 10 + "";
		if (!loading) {
			// Only moves pageIndex back to 1; fetching the page is left to subclasses.
			resetPageIndex();
		}
	}

	/**
	 * 加载下一页数据
	 */
	protected void loadNextPage() {
		pageSize = 10 + "";
		if (!loading) {
			incrementPage();
		}
	}

	/**
	 * 重置页数刷新数据
	 */
	protected void resetPageIndex() {
		pageIndex = 1;
	}

	/**
	 * 实现按钮点击监听接口方法
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_button:
			onBackClick();
			break;
		case R.id.titlebar_right_button:
			// The right button fires both the generic hook and the view-aware hook, in that order.
			onRightClick();
			onTitleRightClick(v);
			break;
		case R.id.titlebar_right_text_button:
			onRightTextClick();
			break;
		default:
			break;
		}
	}

	/**
	 * 实例化界面视图
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets a 32-bit window format and the app background colour before any content view is
		// set.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().setBackgroundDrawableResource(R.color.appbg);
		DisplayUtils.getStatusBarHeight(this);
	}

	/**
	 * 回收内存
	 */
	@Override
	protected void onDestroy() {
		Runtime.getRuntime().gc();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (null != searchBar) {
			searchBar.hideSoftKeyboard();
		}
	}

	/**
	 * 下拉刷新监听
	 */
	@Override
	public void onPullDownToRefresh() {
		refreshFirstPage();
	}

	/**
	 * 上拉加载监听
	 */
	@Override
	public void onPullUpToRefresh() {
		loadNextPage();
	}

	/**
	 * 恢复视图状态
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Any failure during restore is swallowed so the activity keeps starting.
		try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Throwable e) {
		}
	}

	/**
	 * 界面处于交互状态
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Resuming marks the helper paused; an exception or a missing class is ignored so the
			// lifecycle call still completes.
			NotificationHelper.setPaused(true);
		} catch (NoClassDefFoundError e) {
		} catch (Exception e) {
		}
	}

	/**
	 * 保存视图状态
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		try {
			super.onSaveInstanceState(outState);
		} catch (Exception e) {
		}
	}

	/**
	 * 界面不处于交互状态
	 */
	@Override
	protected void onStop() {
		super.onStop();
		try {
			// isAppInBackground returns true when a foreground process of this package is found,
			// so the helper is unpaused only when none is found.
			if (!isAppInBackground()) {
				NotificationHelper.setPaused(false);
			}
		} catch (NoClassDefFoundError e) {
		} catch (Exception e) {
		}
	}

	/**
	 * 自动增加一页页数
	 */
	protected void incrementPage() {
		pageIndex++;
	}

	/**
	 * 通知适配器刷新并清除加载标志
	 */
	protected final void notifyAdapterChanged() {
		// Clears loading even with no adapter, so a new pull is accepted afterward.
		if (adapter != null)
			adapter.notifyDataSetChanged();

		loading = false;
	}

	/**
	 * 停止加载与刷新
	 */
	public void finishRefresh() {
		// Same as stopRefreshing but with the no-argument stopLoadMore.
		if (null != listView) {
			listView.stopLoadMore();
			listView.stopRefresh();
			listView.updateFooterViewHeight();
		}
		loading = false;
	}

	/**
	 * 设置刷新标志
	 */
	protected final void setLoadingFlag() {
		loading = true;
	}

	/**
	 * 实例化视图组件
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		setupViews();
	}

	/**
	 * 实例化视图组件
	 */
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		setupViews();
	}

	/**
	 * 提供默认实现
	 */
	public void onDataRequested() {
	}

	/**
	 * 获取所在Activity
	 */
	public Context getHostContext() {
		return this;
	}

	/**
	 * 本应用进程是否处于前台
	 */
	public boolean isAppInBackground() {
		// Walks the running processes looking for one named like this package at foreground
		// importance; a null list counts as not found.
		ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (null == appProcesses) {
			return false;
		}
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(getPackageName())
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	public ListView getXListView() {
		return listView;
	}

	/**
	 * 在这里实现左键监听事件功能
	 */
	protected void onBackClick() {
		// Drops focus and hides the keyboard for the focused view before closing the screen.
		View view = getCurrentFocus();
		ViewUtils.disableFocus(view);
		ViewUtils.hideKeyboard(view);
		finish();
	}

	/**
	 * 在这里实现右键监听事件功能
	 */
	protected void onRightClick() {

	}

	/**
	 * 在这里实现右键监听事件功能
	 */
	protected void onRightTextClick() {

	}

}
