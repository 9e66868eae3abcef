/*
 * Shows circle categories as an animated expandable list fetched from getCategoryUrl, with a
 * transparent spacer header above it. Choosing a child category returns its typeId and typeName
 * with RESULT_OK and finishes; callers start it for a result with request code 1. findView adds
 * the header before bindData sets the adapter. CircleCategoryListHandler,
 * CircleCategoryExpandableAdapter and the two click listeners all receive this activity and share
 * categories and selectedGroup. getCategoryUrl, onChildSelected and onCategoriesLoaded can be
 * overridden by subclasses.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.TitleBarActivity;
import net.velrevo.yoyoapp.module.circle.bean.CircleCategoryModel;
import net.velrevo.yoyoapp.module.circle.bean.CircleCategoryModelList;
import net.velrevo.yoyoapp.module.circle.bean.CircleChildrenCategoryModel;
import net.velrevo.yoyoapp.ui.AnimatedExpandableBaseAdapter;
import net.velrevo.yoyoapp.ui.AnimatedExpandableListView;

/**
 * @功能：圈子类别选择界面
 */
public class CircleCategoryActivity extends TitleBarActivity {

	private String title;

	protected AnimatedExpandableListView listView;
	protected List<CircleCategoryModel> categories = new ArrayList<CircleCategoryModel>();
	AnimatedExpandableBaseAdapter categoryAdapter;
	/**
	 * Starts at -1, which is not a valid group position.
	 */
	int selectedGroup = -1;

	public static void start(Context context, String title, int type) {
		Intent intent = new Intent(context, CircleCategoryActivity.class);
		// The type is stored as a string under "categoryType"; getIntentData here reads only the
		// title.
		intent.putExtra("categoryType", String.valueOf(type));
		intent.putExtra("title", title);
		((Activity) context).startActivityForResult(intent, 1);
	}

	private int requestLevel = 0;
	private View headerView;

	private void requestCategories(String level) {
		LoadingHint.showHint(this);
		Map<String, String> map = new HashMap<String, String>();
		map.clear();
		map.put("level", "0");
		// Besides level "0", the request sets the "[isNeedCache]" parameter to "1".
		map.put("[isNeedCache]", "1");
		YoYoClient.startRequestHadId(getCategoryUrl(), map,
				categoryHandler);
	}

	/**
	 * Protected so a subclass can load its categories from another endpoint with the same handler.
	 */
	protected String getCategoryUrl() {
		return ApiUrls.getCircleCategoryListUrl();
	}

	ResponeHandler<CircleCategoryModelList> categoryHandler = new CircleCategoryListHandler(this);

	/**
	 * Empty here; a subclass can override it to act once categories are loaded.
	 */
	public void onCategoriesLoaded() {

	}

	/**
	 * @功能：添加头视图
	 */
	public void addHeaderSpace() {
		headerView = new View(this);
		// 设置头视图的高度
		AbsListView.LayoutParams headerViewParams = new AbsListView.LayoutParams(-1, (int) getDimension(R.dimen.a_20));
		headerView.setLayoutParams(headerViewParams);
		headerView.setBackgroundResource(android.R.color.transparent);
		// This runs from findView, before bindData calls setAdapter. On older Android versions a
		// header view must be added before the adapter.
		listView.addHeaderView(headerView);
		listView.setHeaderDividersEnabled(false);
	}

	protected void onChildSelected(int position, CircleChildrenCategoryModel child) {
		Intent intent = new Intent();
		intent.putExtra("typeId", child.id);
		intent.putExtra("typeName", child.name);
		// The caller reads "typeId" and "typeName" from the result intent.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void bindData() {
		super.bindData();
		setTitle(title);
		listView.setDivider(null);
		listView.setGroupIndicator(null);
		categoryAdapter = new CircleCategoryExpandableAdapter(this);
		listView.setAdapter(categoryAdapter);
		requestCategories(requestLevel + "");
	}

	@Override
	protected void findView() {
		super.findView();
		listView = (AnimatedExpandableListView) findViewById(R.id.listview);
		addHeaderSpace();
	}
	
	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		title = intent.getStringExtra("title");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_category_yoyo);
	}

	@Override
	protected void setListener() {
		super.setListener();
		listView.setOnGroupClickListener(new CircleCategoryGroupClickListener(this));
		listView.setOnChildClickListener(new CircleCategoryChildClickListener(this));
	}
}
