/*
 * Serves as the base for pages built around a pull-to-refresh list. findView takes the ListView
 * from R.id.refreshlistview and adds a collapsed footer spacer. setListener routes refresh, item
 * clicks and image-loader scroll pausing. Subclasses can add a search bar and a spacer as list
 * headers, supply empty text through getEmptyText, and show or hide the footer with
 * setFooterVisible.
 */
package net.velrevo.yoyoapp.common.initapp;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.example.refreshlistviewdemo.wRe.RefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar2;
import net.velrevo.yoyoapp.util.DeviceUtils;

public class TitlebarRefreshListViewBaseActivity extends TitlebarBaseActivity
		implements View.OnClickListener,AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {
	public RefreshListView refreshListView;
	public ListView listView;
	public TextView emptyView;
	public SearchBar2 searchBar;
	protected View footerView;
	private View headerView;


	public void refreshEmptyView()
	{
		setupEmptyView(listView);
	}

	public void setupEmptyView(final AbsListView listView)
	{
		// Runs only once, because later calls find emptyView set and return. A layout view with id
		// empty_view is preferred over a new TextView. It starts hidden, and the list shows it by
		// itself whenever its adapter is empty.
		if (emptyView == null)
		{
			emptyView = (TextView) findViewById(R.id.empty_view);
			if (emptyView == null)
			{
				emptyView = new TextView(getContext());
				emptyView.setTextAppearance(getContext(),
						R.style.empty_top_style);
			}
			if (emptyView != null)
			{
				emptyView.setVisibility(View.GONE);
				emptyView.setText(getEmptyText());
				if (listView != null)
				{
					listView.setEmptyView(emptyView);
				}
			}
		}
	}


	/**
	 * Shows the searchBar empty view when the adapter has no items.
	 */
	public void updateEmptyView(@SuppressWarnings("rawtypes") final BaseAdapter adapter)
	{
		// The adapter must be non-null when a search bar exists. An empty adapter shows the search
		// bar's empty text, setting it from getEmptyText when none is set yet; a non-empty adapter
		// hides it.
		if (searchBar != null)
		{
			if (adapter.getCount() == 0)
			{
				final TextView emptyView = searchBar.getEmptyTextView();
				if (emptyView == null || TextUtils.isEmpty(emptyView.getText()))
				{
					searchBar.setEmptyView(getEmptyText());
				} else
				{
					searchBar.setEmptyViewVisible(View.VISIBLE);
				}
			} else
			{
				searchBar.setEmptyViewVisible(View.GONE);
			}
		}
	}

	public void setFooterVisible(final boolean visible)
	{
		if (visible)
		{
			setFooterHeight((int) getDimension(R.dimen.a_40));
		} else
		{
			setFooterHeight(0);
		}
	}

	public String getEmptyText()
	{
		// Subclasses override this to supply the empty-list text; null leaves the label blank.
		return null;
	}

	public void setFooterHeight(final int height)
	{
		// Does nothing without a footer or when the height is unchanged, which avoids a relayout.
		// A height of 0 gets the app background, and any other height gets DeviceUtils' footer
		// background.
		if (footerView != null)
		{
			final AbsListView.LayoutParams params = (AbsListView.LayoutParams) footerView
					.getLayoutParams();
			if (params.height != height)
			{
				params.height = height;
				footerView.requestLayout();
				if (height == 0)
				{
					footerView.setBackgroundResource(R.color.appbg);
				} else
				{
					footerView
							.setBackgroundResource(DeviceUtils
									.getTopicFooterBg());
				}
			}
		}
	}

	public ListView getListView() {
		return listView;
	}

	/**
	 * Adds a searchBar of the given type as a list header.
	 */
	public void addSearchBar(final int searchType)
	{
		// Must run after findView, since getListView() is null until then.
		searchBar = new SearchBar2(this);
		final AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		searchBar.setLayoutParams(params);
		searchBar.setType(titlebar, searchType);
		getListView().addHeaderView(searchBar);
	}

	/**
	 * 标题和搜索框容器的高度
	 */
	public void addHeaderSpacer()
	{
		headerView = new View(this);
		final AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				(int) getDimension(R.dimen.a_20));
		headerView.setLayoutParams(params);
		headerView.setBackgroundResource(android.R.color.transparent);
		getListView().addHeaderView(headerView);
		getListView().setHeaderDividersEnabled(false);
	}

	/**
	 * 列表底部栏，用于撑开列表上拉加载更多
	 */
	public void addFooterSpacer()
	{
		final AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				(int) getDimension(R.dimen.a_40));
		footerView = new View(this);
		footerView.setLayoutParams(params);
		footerView.setBackgroundResource(DeviceUtils.getTopicFooterBg());
		getListView().addFooterView(footerView);
		getListView().setFooterDividersEnabled(false);
		// The footer is built at a_40 and then collapsed: setFooterHeight sees that a_40 differs
		// from 0, so it sets 0, requests a layout and switches to the app background.
		setFooterHeight(0); // hide by default
	}

	/**
	 * 查找控件对象
	 */
	@Override
	protected void findView()
	{
		super.findView();
		refreshListView = (RefreshListView) findViewById(R.id.refreshlistview);
		if (refreshListView != null)
		{
			listView = refreshListView.getRefreshableView();
			listView.getLayoutParams().height = AbsListView.LayoutParams.MATCH_PARENT;
			listView.setSelector(R.color.transparent);
			listView.setHeaderDividersEnabled(false);
			listView.setFooterDividersEnabled(false);
			addFooterSpacer();
		}
	}

	/**
	 * position counts every header view, including those added by addSearchBar and
	 * addHeaderSpacer, so list data starts after them.
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position,
							final long id) {
		// nop
	}


	@Override
	protected void onPause()
	{
		super.onPause();
		if (searchBar != null)
		{
			// Hides the search bar's keyboard when the page leaves the foreground.
			searchBar.hideSoftKeyboard();
		}
	}

	/**
	 * 刷新监听
	 */
	@Override
	public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView)
	{
		// nop
	}

	@Override
	public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView)
	{
		// nop
	}

	/**
	 * 事件监听
	 */
	@Override
	protected void setListener()
	{
		super.setListener();
		if (refreshListView != null)
		{
			refreshListView.setOnRefreshListener(this);
		}
		if (listView != null)
		{
			listView.setOnItemClickListener(this);
			// The two true flags pause image loading during both scrolling and flinging.
			listView.setOnScrollListener(new PauseOnScrollListener(
					YoYoApplication.getInstance().imageLoader, true, true));
		}
	}

}
