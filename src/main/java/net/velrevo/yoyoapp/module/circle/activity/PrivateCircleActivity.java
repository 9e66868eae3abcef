/*
 * Lists the user's private circles page by page in a pull-to-refresh list. requestPrivateCircles
 * sends circle type PRIVATE, the current page and size, and type "4". PrivateCircleLoadHandler
 * gets the reply. bindData, onSetup and onRefresh all call it. getCount reports the size of
 * privateCircles, the list the adapter is built over.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.CircleListViewBaseActivity;
import net.velrevo.yoyoapp.module.circle.adapter.PrivateCircleAdapter;
import net.velrevo.yoyoapp.module.circle.bean.PrivateCircleModel;
import net.velrevo.yoyoapp.module.circle.bean.PrivateCircleModelList;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleType;

/**
 * 私有圈子
 */
public class PrivateCircleActivity extends CircleListViewBaseActivity {
	/**
	 * This list backs PrivateCircleAdapter and getCount.
	 */
	List<PrivateCircleModel> privateCircles = new ArrayList<PrivateCircleModel>();
	
	//handler
	private ResponeHandler<PrivateCircleModelList> privateCirclesHandler=new PrivateCircleLoadHandler(this);
	/**加载圈子list*/
	public void requestPrivateCircles() {
		showLoadingView();
		// The shared map is cleared so keys from an earlier request are not sent again.
		getRequestParams().clear();
		getRequestParams().put("circleType",
				CircleType.PRIVATE.value+"");
		getRequestParams().put(CircleConstants.getPageNoKey(),
				new StringBuilder(String.valueOf(getCurrentPage()))
						.toString());
		getRequestParams().put(CircleConstants.getPageSizeKey(), getPageSizeParam());
		getRequestParams().put("type", "4");
		ApiRequests.getCircleList(getRequestParams(),privateCirclesHandler);
	}
	@Override
	public int getCount() {
		return privateCircles.size();
	}

	@Override
	protected void bindData() {
		initListView();
		// Header dividers are turned off once initListView has set up the list.
		getListView().setHeaderDividersEnabled(false);
		bindAdapter(new PrivateCircleAdapter(getContext(), privateCircles));
		super.bindData();
		setTitle(getString(R.string.my_private_circle));
		requestPrivateCircles();
	}

	@Override
	protected void onSetup() {
		super.onSetup();
		requestPrivateCircles();
	}

	@Override
	protected void onRefresh() {
		requestPrivateCircles();
	}

	@Override
	protected void setListener() {
		super.setListener();
	}

	@Override
	protected void findView() {
		super.findView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_basecircle_listview_yoyo);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void getIntentData(Intent it) {
		super.getIntentData(it);
	}
	
	
}
