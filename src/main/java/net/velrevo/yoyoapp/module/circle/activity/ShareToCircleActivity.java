/*
 * Lists circles the user can share content into and, on a tap, hands the chosen circle and the
 * passed-in content to Send_LocalShareActivity. The circle type from the intent picks both the
 * screen title and the type sent with each request. Every first load, refresh and load-more
 * rebuilds the same request from the current page, and ShareCircleListHandler receives each
 * response; circleList is the list that the adapter, getDataCount and item clicks all read.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.common.send.activity.Send_LocalShareActivity;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.CircleListViewBaseActivity;
import net.velrevo.yoyoapp.module.circle.adapter.ShareCircleAdapter;
import net.velrevo.yoyoapp.module.circle.bean.FriendJoinCircleModel;
import net.velrevo.yoyoapp.module.circle.bean.FriendJoinCircleModelList2;
import net.velrevo.yoyoapp.module.topic.bean.Content;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleType;

/**
 * 选择要分享到的圈子
 */
public class ShareToCircleActivity extends CircleListViewBaseActivity {
	/**
	 * Defaults to private when the intent has no EXTRA_SUPPORT_SH value; only the private value
	 * gives the private title, any other value gives the public one.
	 */
	private int circleType = CircleType.PRIVATE.value;// 圈子类型

	private String circleId;

	private String parentId;
	List<FriendJoinCircleModel> circleList = new ArrayList<FriendJoinCircleModel>();

	/**
	 * Built in a field initializer with this, so the handler holds the activity for the activity's
	 * whole life.
	 */
	ResponeHandler<FriendJoinCircleModelList2> circleHandler = new ShareCircleListHandler(this);
	private Content content;

	@Override
	protected void findView() {
		super.findView();

	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		circleType = intent.getIntExtra(CircleConstants.EXTRA_SUPPORT_SH, CircleType.PRIVATE.value);
		content = (Content) intent.getSerializableExtra("content");
		circleId = intent.getStringExtra("circleId");
		parentId = intent.getStringExtra("parent_id");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_basecircle_listview_yoyo);
	}

	private void loadCircles() {
		showLoading();
		// Parameters are cleared first so nothing from an earlier request carries into this one;
		// the page comes from getCurrentPage on every call.
		getRequestParams().clear();
		getRequestParams().put(CircleConstants.getCurrentPageKey(), String.valueOf(getCurrentPage()));
		getRequestParams().put(CircleConstants.getPageSizeKey(), getPageSize());
		getRequestParams().put("type", "10");
		getRequestParams().put(CircleConstants.CIRCLE_TYPE_KEY, String.valueOf(circleType));
		getRequestParams().put("circleId", circleId);
		YoYoClient.startRequestHadId(ApiUrls.getShareCircleListUrl(), getRequestParams(), circleHandler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void bindData() {
		// The list view is set up and the adapter attached before super.bindData runs, and loading
		// starts only after the title is set.
		initListView();
		getCircleListView().setHeaderDividersEnabled(false);
		setCircleAdapter(new ShareCircleAdapter(this, circleList));
		super.bindData();
		if (circleType == CircleType.PRIVATE.value) {
			setTitle(getString(R.string.share_to_privatecircle));
		} else {
			setTitle(getString(R.string.share_to_publiccircle));
		}
		loadCircles();
	}

	@Override
	public int getDataCount() {
		return circleList.size();
	}

	@Override
	protected void onLoadMore() {
		loadCircles();
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
		loadCircles();
	}

	@Override
	protected void onItemClicked(int position) {
		super.onItemClicked(position);
		Intent intent = new Intent(this, Send_LocalShareActivity.class);
		intent.putExtra("circleId", circleList.get(position).id);
		intent.putExtra(CircleConstants.CIRCLE_TYPE_KEY, circleList.get(position).circleType);
		intent.putExtra("content", content);
		intent.putExtra("title", "" + circleList.get(position).name);
		intent.putExtra("type", "");
		// The chosen circle's id is sent both as circleId and as parent_id, and the content object
		// is passed on unchanged.
		intent.putExtra("parent_id", circleList.get(position).id);
		intent.putExtra("module", 11);
		startActivity(intent);

	}

}
