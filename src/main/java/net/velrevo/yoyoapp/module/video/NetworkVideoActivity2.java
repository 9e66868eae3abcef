/*
 * Screen that searches network videos by keyword across three category tabs, each backed by its
 * own NetworkVideoFragment. bindData builds the fixed category list, then the tab titles, then the
 * fragments, and then hides the tab pager and shows the keyboard. A search from the button, the
 * keyboard action or a suggestion item jumps to the first tab, resets every fragment's paging with
 * the keyword and has the first fragment fetch. Selecting a tab fetches for that tab only when it
 * holds no items. Fragments call back through NetworkVideoInterface and, once category data
 * arrives, through showTabPageView, initTabs and initFragments.
 */
package net.velrevo.yoyoapp.module.video;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.refreshlistviewdemo.wRe.RefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.TitleBarActivity;
import net.velrevo.yoyoapp.module.image.model.NetworkImageCategoryModel;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar;
import net.velrevo.yoyoapp.ui.tabpager.TabPageListener;
import net.velrevo.yoyoapp.ui.tabpager.TabPagerView;
import net.velrevo.yoyoapp.util.ViewUtils;

public class NetworkVideoActivity2 extends TitleBarActivity implements NetworkVideoInterface {
	private SearchBar searchBar;
	private TabPagerView tabPagerView;
	private List<NetworkImageCategoryModel> categoryData = new ArrayList<NetworkImageCategoryModel>();
	private List<Fragment> currentFragments;
	protected int currentCategoryIndex;
	Timer timer = new Timer();

	@Override
	protected void bindData() {
		super.bindData();
		setTitle("网络视频");
		
		requestFocus();
		
		// Relies on findView having assigned searchBar; the same bar is stored again and the
		// search listeners are attached to it.
		setSearchBar(searchBar);
		// Must run first, because initTabs and initFragments read entries 0 to 2 of categoryData.
		// Tabs come before fragments because initTabs only sets titles while currentFragments is
		// still null.
		generateCategoryData();// 产生分类数据
		initTabs(categoryData);// 初始化标签
		initFragments();// 初始化碎片
		// The pager stays hidden until loadData or loadData(page) makes it visible.
		showTabPageView(View.INVISIBLE);
		searchBar.showSoftWindow();// 显示小键盘
	}

	@Override
	protected void findView() {
		super.findView();
		searchBar = (SearchBar) findViewById(R.id.search_bar);
		tabPagerView = (TabPagerView) findViewById(R.id.tabpageview);
	}

	@Override
	protected void handleLeftButtonClicked() {
		final View editView = searchBar.getEditView();

		// 关闭页面时处理输入框焦点
		editView.postDelayed(new Runnable() {
			@Override
			public void run() {
				ViewUtils.disableFocus(editView);// 清除焦点
				ViewUtils.hideKeyboard(editView);// 隐藏软键盘
			}
		}, 0);

		super.handleLeftButtonClicked();
	}

	/**
	 * 产生视频分类数据
	 */
	private void generateCategoryData() {
		// 将所有的分类放到一个list里面
		NetworkImageCategoryModel model = new NetworkImageCategoryModel();
		// List order is tab order, and each code becomes the "category" argument of the fragment
		// at the same index.
		model.name = "最新";
		model.code = "newest";
		categoryData.add(model);

		model = new NetworkImageCategoryModel();
		model.name = "热门";
		model.code = "hot";
		categoryData.add(model);

		model = new NetworkImageCategoryModel();
		model.name = "综合";
		model.code = "colligation";
		categoryData.add(model);
	}

	public void initFragments() {
		// The null check makes this run once; later calls, such as from a fragment's initData, do
		// nothing.
		if (currentFragments == null) {
			currentFragments = new ArrayList<Fragment>();
			NetworkVideoFragment newestFragment = new NetworkVideoFragment();
			NetworkVideoFragment hotFragment = new NetworkVideoFragment();
			NetworkVideoFragment colligationFragment = new NetworkVideoFragment();

			currentFragments.add(newestFragment);
			currentFragments.add(hotFragment);
			currentFragments.add(colligationFragment);

			initFragment(newestFragment, categoryData.get(0).code);
			initFragment(hotFragment, categoryData.get(1).code);
			initFragment(colligationFragment, categoryData.get(2).code);

			tabPagerView.setFragments(getSupportFragmentManager(), currentFragments);
		}
	}

	private void initFragment(Fragment fragment, String category) {
		Bundle bundle = new Bundle();
		// This key must match the "category" key that NetworkVideoFragment.onCreate reads.
		bundle.putString("category", category);
		fragment.setArguments(bundle);
	}

	public void initTabs(List<NetworkImageCategoryModel> categoryData) {
		// Titles are set only before fragments exist, so later calls are ignored. The list needs
		// at least three entries, or get throws IndexOutOfBoundsException.
		if (currentFragments == null) {
			List<String> data = new ArrayList<String>();
			data.add(categoryData.get(0).name);
			data.add(categoryData.get(1).name);
			data.add(categoryData.get(2).name);
			tabPagerView.setTabTitles(data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_tabpagerview_yoyo);
	}

	@Override
	public void onDataChanged(BaseAdapter adapter) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		searchBar.hideSoftKeyboard();
	}

	@Override
	public void onRefreshListView(RefreshListView refreshListView) {
		// Only stops the refresh indicator; no data is loaded here.
		refreshListView.onRefreshComplete();// 停止刷新
	}

	@Override
	protected void setListener() {
		super.setListener();

		tabPagerView.setOnTabPageListener(new TabPageListener() {
			@Override
			public void onTabPageSelected(int page) {
				currentCategoryIndex = page;
				// Fetches for the selected tab only when it has no items, so returning to a tab
				// that is already loaded reuses its list.
				loadDataIfEmpty(page);
			}
		});
	}

	public void setSearchBar(final SearchBar bar) {
		this.searchBar = bar;
		
		bar.setDeleteListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bar.hideSearchButton();
			}
		});
		bar.setSearchListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initSearch();
				loadData();
			}
		});
		bar.setOnSoftKeySearchListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				initSearch();
				loadData();
				// Returning true consumes the editor action for any actionId.
				return true;
			}
		});
		bar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				initSearch();
				loadData();
			}
		});
		bar.getEditView().setHint("请输入视频的关键词");
	}

	public void showTabPageView(int visibility) {
		tabPagerView.setVisibility(visibility);
	}
	
	final void initSearch() {
		tabPagerView.setCurrentItem(0);
	}

	/**
	 * Precondition: initFragments has run. Every fragment gets page 1 and the current keyword but
	 * keeps its items until its own first-page response arrives. Only the first fragment fetches,
	 * matching initSearch's jump to tab 0.
	 */
	final void loadData() {
		for (int i = 0; i < currentFragments.size(); i++) {
			NetworkVideoFragment curretNetworkVideoFragment = (NetworkVideoFragment) currentFragments
					.get(i);
			curretNetworkVideoFragment.init(searchBar.getSearchValueEdit());
	}

	NetworkVideoFragment curretNetworkVideoFragment = (NetworkVideoFragment) currentFragments
			.get(0);
	curretNetworkVideoFragment.init(searchBar.getSearchValueEdit());
	curretNetworkVideoFragment.findVideoList(searchBar.getSearchValueEdit());
	showTabPageView(View.VISIBLE);
	}
	
	/**
	 * Calls init() on every fragment, which resets paging and clears items once that fragment's
	 * adapter exists, so other tabs fetch again when they are next selected. The fetch uses the
	 * search box text and leaves each fragment's stored title unchanged.
	 */
	private void loadData(int page) {
		for (int i = 0; i < currentFragments.size(); i++) {
			NetworkVideoFragment curretNetworkVideoFragment = (NetworkVideoFragment) currentFragments
					.get(i);
			curretNetworkVideoFragment.init();
		}

		NetworkVideoFragment curretNetworkVideoFragment = (NetworkVideoFragment) currentFragments.get(page);
		curretNetworkVideoFragment.init();
		curretNetworkVideoFragment.findVideoList(searchBar.getSearchValueEdit());
		showTabPageView(View.VISIBLE);
	}

	final void loadDataIfEmpty(int page) {

		// page must be a valid index into currentFragments, 0 to 2 here.
		NetworkVideoFragment curretNetworkVideoFragment = (NetworkVideoFragment) currentFragments.get(page);
		// 判断是否有数据，如果没有数据，则加载
		if (!curretNetworkVideoFragment.hasData()) {
			loadData(page);
		}
	}

}
