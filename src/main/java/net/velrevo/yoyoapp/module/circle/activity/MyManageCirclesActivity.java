/*
 * Lists the circles the current user manages. A search bar keeps its own result list, and a tap
 * opens the screen that fits the circle's state. requestMyCircles sends the page, page size, type
 * "2" and the user name, and MyCirclesLoadHandler gets the reply. refreshView shows the empty hint
 * or the list, based on how many entries do not have applyRoleType 1. searchCircles sends the
 * keyword and its own pageNo, and MyCirclesSearchHandler gets the reply. A tap stores
 * selectedPosition, and onActivityResult and onResume use it to remove that circle when a later
 * screen reports it gone.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.CircleListViewBaseActivity;
import net.velrevo.yoyoapp.module.circle.adapter.MyManageCirclesAdapter;
import net.velrevo.yoyoapp.module.circle.bean.MyManageCirclesModel;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.manager.CircleManagerActivity;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.ViewUtils;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleState;

public class MyManageCirclesActivity extends CircleListViewBaseActivity {

	private TextView noCirclesText;
	private ImageView noCirclesImage;

	/**
	 * This list backs the main adapter and getCount. Tapped positions index straight into it.
	 */
	List<MyManageCirclesModel> myCircles = new ArrayList<MyManageCirclesModel>();

	/** 搜索相关 */
	List<MyManageCirclesModel> searchResults = new ArrayList<MyManageCirclesModel>();

	/** 圈子adapter */
	MyManageCirclesAdapter searchAdapter;

	/** 搜搜关键字 */
	String searchWord;

	/** 被选中的圈子 */
	private int selectedPosition = 0;

	// 加载相关
	private boolean hasLoaded = false;

	// 搜索相关
	int pageNo = 1;

	@Override
	protected void onSetup() {
		super.onSetup();
		requestMyCircles(); // 加载我的圈子列表
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_my_manage_circles_yoyo);
	}

	@Override
	protected void findView() {
		super.findView();
		noCirclesImage = (ImageView) findViewById(R.id.no_manage_circle_hint_imageview);
		noCirclesText = (TextView) findViewById(R.id.no_manage_circle_hint_textview);
	}

	@Override
	protected void setListener() {
		super.setListener();
		searchBar.setOnSearchClickListener(new MyCirclesSearchClickListener(this));
		searchBar
				.setOnItemClickListener(new MyCirclesItemClickListener(
						this));
		searchBar.setOnRefreshListener(new MyCirclesRefreshListener(this));
		titlebar.setRightButtonClickListener(new MyCirclesTitlebarListener(this));
	}

	@Override
	protected void bindData() {
		// 添加头部
		addSearchHeader();
		// 初始化Adapter，并绑定到ListView
		bindAdapter(new MyManageCirclesAdapter(this, myCircles));
		// Search results have their own adapter over searchResults, so a search never changes
		// myCircles.
		searchAdapter = new MyManageCirclesAdapter(this, searchResults);
		// 初始化搜索Searchbar
		initSearchBar(1);
		searchBar.setAdapter(searchAdapter);
		// Mode.BOTH turns on pulling from both the top and the bottom of the search results.
		searchBar.refreshListView.setMode(Mode.BOTH);
		searchBar.setHint(R.string.please_input_circle_keyword);
		super.bindData();
		ViewUtils.enableFocus(getTitlebar());
		setTitle(getString(R.string.manager_circle));
		setRightImage(R.drawable.integral_btn_selector);
		getRefreshListView().setMode(Mode.BOTH);
		requestMyCircles(); // 加载我的圈子列表
	}

	@Override
	public int getCount() {
		return myCircles.size();
	}

	@Override
	protected void handleItemClick(int position) {
		super.handleItemClick(position);
		selectedPosition = position;
		// The position indexes myCircles directly. It is stored so the same entry can be removed
		// later.
		openCircle(myCircles.get(position));
	}

	@Override
	protected void onRefresh() {
		requestMyCircles();
	}

	/**
	 * 请求我管理的圈子列表
	 */
	private void requestMyCircles() {
		// 加载指示条
		showLoadingView();
		// The shared map is cleared first so search keys such as searchWord are not sent with the
		// list request.
		getRequestParams().clear();
		getRequestParams().put(CircleConstants.getPageNoKey(),
				new StringBuilder(String.valueOf(getCurrentPage()))
						.toString());
		getRequestParams().put(CircleConstants.getPageSizeKey(), pageSizeText);
		getRequestParams().put("type", "2");
		getRequestParams().put("username", XmppUtils.getCurrentUserName());
		ApiRequests.getCircleList(getRequestParams(),
				new MyCirclesLoadHandler(this));
	}

	/**
	 * Puts keys into the shared request map without clearing it, so keys from the previous
	 * request, such as username, stay in the map. The page number comes from the pageNo field, not
	 * the base class's current page.
	 */
	final void searchCircles() {
		searchBar.
				refreshListView.
				isRefreshing();
		getRequestParams().put("type", "2");
		getRequestParams().put("searchWord", searchWord);
		getRequestParams()
				.put(CircleConstants.getPageNoKey(),
						new StringBuilder(String.valueOf(pageNo))
								.toString());
		getRequestParams().put(CircleConstants.getPageSizeKey(), pageSizeText);
		ApiRequests.getCircleList(getRequestParams(),
				new MyCirclesSearchHandler(this));
	}

	/**
	 * 打开圈子
	 */
	void openCircle(MyManageCirclesModel circle) {
		// Checks run in order. A closed circle shows a toast and stops. A circle whose
		// approveStatus is not 1 does nothing. A pending member or manager application opens the
		// detail screen with 14. getIsResc opens it with 18. Anything else opens the manager
		// screen by member type.
		if (circle.status == CircleState.Close.value) {
			ToastUtil.showToast("圈子已关闭");
			return;
		}
		if (circle.approveStatus != 1) {
			return;
		}
		if (circle.getIsApplyManager() || circle.getIsApply()) {
			CircleDetailActivity.startCircleDetailWithName(this, circle.id,
					circle.name, 14,
					false);			
		} else if(circle.getIsResc()){
			CircleDetailActivity.startCircleDetailWithName(this, circle.id,
					circle.name, 18,
					false);
		}else {
			CircleManagerActivity.startByMemberType(this,
					circle.id, circle.memberType, circle.circleType);
		}
	}

	/**
	 * 刷新界面
	 */
	final void refreshView(int listStatus) {
		if (!hasLoaded) {
			hasLoaded = true;
		}
		// For example, three circles where one has applyRoleType 1 give a count of 2, so
		// showListView runs.
		int count = countManagedCircles();
		if (count == 0) {
			showEmptyView(listStatus);
		} else if (count == 1 || count == 2) {
			showListView(listStatus);
		} else {
			showListViewAlt(listStatus);
		}
	}

	/**
	 * listStatus is not read here or in the two list methods.
	 */
	private void showEmptyView(int listStatus) {
		getRefreshListView().setVisibility(View.GONE);
		noCirclesImage.setVisibility(View.VISIBLE);
		noCirclesText.setVisibility(View.VISIBLE);
		searchBar.setVisibility(View.GONE);
	}

	private void showListView(int listStatus) {
		searchBar.setVisibility(View.VISIBLE);
		getRefreshListView().setVisibility(View.VISIBLE);
		noCirclesImage.setVisibility(View.GONE);
		noCirclesText.setVisibility(View.GONE);
	}

	/**
	 * Sets the same visibility as showListView.
	 */
	private void showListViewAlt(int listStatus) {
		searchBar.setVisibility(View.VISIBLE);
		getRefreshListView().setVisibility(View.VISIBLE);
		noCirclesImage.setVisibility(View.GONE);
		noCirclesText.setVisibility(View.GONE);
	}

	/**
	 * 得到管理圈子数量
	 */
	private int countManagedCircles() {
		// Counts the entries whose applyRoleType is not 1. An empty list gives 0.
		int count = 0;
		int total = myCircles.size();
		for (int i = 0; i < total; i++) {
			if (myCircles.get(i).applyRoleType == 1) {
				continue;
			}
			count++;
		}
		return count;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent it) {
		super.onActivityResult(requestCode, resultCode, it);
		if (it == null) {
			return;
		}
		// Result code 8 with isCancelApplyMaster true removes the circle that was last tapped.
		if (resultCode == 8 && it.getBooleanExtra(
				"isCancelApplyMaster", false)) {
			myCircles.remove(selectedPosition);
			getListAdapter().notifyDataSetChanged();

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A lastActivityResult of 37 or 46 from the detail screen drops the last opened circle;
		// the result is reset to -1 so it applies only once, and the size check keeps remove from
		// throwing when the list has since shrunk.
		if ((CircleDetailActivity.lastActivityResult == 37
				|| CircleDetailActivity.lastActivityResult == 46)
				&& selectedPosition < myCircles
						.size()) {
			CircleDetailActivity.lastActivityResult = -1;
			myCircles.remove(selectedPosition);
			getListAdapter().notifyDataSetChanged();
			if (myCircles.size() == 0)
				showEmptyView(0);
		}
	}

	@Override
	protected void getIntentData(Intent it) {
		super.getIntentData(it);
	}
}
