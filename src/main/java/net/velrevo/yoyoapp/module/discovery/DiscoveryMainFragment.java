/*
 * Drives a discovery screen laid out as an eight-cell pull-to-refresh grid, where cells 1, 2, 5
 * and 6 open fixed screens and cells 0, 3, 4 and 7 show up to four of the user's circles fetched
 * from the server. bindData builds the eight models from resource arrays, attaches the adapter and
 * starts the first load. loadCircles sends the request, and CircleListHandler writes the reply
 * into circleModels in place. Reloads come from a pull-down, a tab double tap, two broadcast
 * actions and a static flag checked in onResume; taps reach openCircleItem through
 * CircleManageListener.
 */
package net.velrevo.yoyoapp.module.discovery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.example.refreshlistviewdemo.wRe.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseFragment;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.zxing.qrcode.CaptureActivity;
import net.velrevo.yoyoapp.module.circle.adapter.MyInterestingCircleAdapter;
import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity;
import net.velrevo.yoyoapp.module.circle.activity.PlayCircleActivity;
import net.velrevo.yoyoapp.module.circle.bean.MyInterestingCircleModel;
import net.velrevo.yoyoapp.module.circle.bean.MyInterestingCircleModelList;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.friend.activity.FindFriendActivity;
import net.velrevo.yoyoapp.module.settings.activity.FindAssistantActivity;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.YoYoEnum;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.ActivityLauncher;

public class DiscoveryMainFragment extends BaseFragment {

	/**
	 * title bar
	 */
	private Titlebar titleBar;
	MyInterestingCircleAdapter circleAdapter;

	PullToRefreshGridView gridView;

	/**
	 * 发现页共八个格子：1、2、5、6 为固定入口，0、3、4、7 放我加入的圈子
	 */

	private String[] circleNames;

	private int[] bgResIds;
	private int[] posterResIds;

	private final int[] circleSlots = { 0, 3, 4, 7 };
	/**
	 * One list instance for the fragment's lifetime; the adapter and CircleListHandler both hold
	 * and modify it, so it is cleared and refilled rather than replaced.
	 */
	List<MyInterestingCircleModel> circleModels = new ArrayList<MyInterestingCircleModel>();
	private HashMap<String, String> requestParams = new HashMap<String, String>();
	private final int FIXED_COUNT = 4;

	private final int FIRST_TYPE = 1;

	/**
	 * Comma-terminated ids from the last successful reply, sent with the next request; empty
	 * before the first reply.
	 */
	private String circleIds = "";

	ResponeHandler<MyInterestingCircleModelList> circleListHandler = new CircleListHandler(this);

	public DiscoveryMainFragment() {
		// Both arrays have eight entries indexed by cell, with 0 in the circle cells 0, 3, 4 and
		// 7.
		bgResIds = new int[] { 0, R.color.cl_deab8a, R.color.cl_50b7c1, 0, 0, R.color.cl_45b97c, R.color.cl_c77eb5, 0 };
		posterResIds = new int[] { 0, R.drawable.faxian_douquanzi, R.drawable.faxian_zhaohaoyou, 0, 0,
				R.drawable.faxian_saoyisao, R.drawable.faxian_xiaozushou, 0 };
	}

	void openCircleItem(final int position) {
		// A cell's type is its index from buildCircleList, so types 1, 2, 5 and 6 pick the fixed
		// screens and every circle cell falls to default.
		int type = circleModels.get(position).type;

		switch (type) {
		case 1:
			ActivityLauncher.openActivity(getActivity(), PlayCircleActivity.class);
			break;
		case 2:
			ActivityLauncher.openActivity(getActivity(), FindFriendActivity.class);
			break;
		case 5:
			ActivityLauncher.openActivity(getActivity(), CaptureActivity.class);
			break;
		case 6:
			ActivityLauncher.openActivity(getActivity(), FindAssistantActivity.class);
			break;
		default:
			// A blanked circle cell has an empty id and does nothing when tapped.
			if (!TextUtils.isEmpty(circleModels.get(position).id)) {
				MyInterestingCircleModel circleModel = circleModels.get(position);
				openCircleDetail(YoYoEnum.CircleType.PRIVATE.value, circleModel.id, circleModel.name,
						getActivity());
			}
			break;
		}

	}

	private void registerRefreshReceiver() {
		// register the broadcast receiver
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("refresh_my_join_circle");
		myIntentFilter.addAction(CircleConstants.getRefreshCircleAction());
		myIntentFilter.addAction("set_find_height");
		// Registered in onActivityCreated and unregistered in onDestroy, which keeps the two calls
		// paired on the same activity.
		getActivity().registerReceiver(refreshReceiver, myIntentFilter);
	}

	private void openCircleDetail(int circleType, String circleId, String circleName, Context context) {
		CircleDetailActivity.startCircleDetailWithName(getActivity(), circleId, circleName, 2, false);
	}

	/**
	 * 依次创建请求圈子的id
	 * 
	 * @param circles
	 */
	void buildCircleIds(MyInterestingCircleModelList circles) {
		circleIds = "";
		// Every id gets a trailing comma, e.g. ids "a" and "b" give "a,b,"; an empty list gives
		// "".
		for (int i = 0; i < circles.getData().size() - 1; i++) {
			circleIds += circles.getData().get(i).id + ",";
		}
		if (circles.getData().size() > 0) {
			circleIds += circles.getData().get(circles.getData().size() - 1).id + ",";
		}
	}

	/**
	 * 按八个格子建立列表，背景、图标和名字取自资源
	 */
	private void buildCircleList() {
		circleModels.clear();

		// Needs circleNames loaded first, with at least eight entries, since each cell reads
		// circleNames[i].
		for (int i = 0; i < posterResIds.length; i++) {
			MyInterestingCircleModel temp = new MyInterestingCircleModel();
			temp.bgResId = bgResIds[i];
			// The resource id is stored as a decimal string, so a circle cell gets "0".
			temp.posterUrl = posterResIds[i] + "";
			temp.name = circleNames[i];
			temp.type = i;
			circleModels.add(temp);
		}

	}

	final void clearCircleSlots() {
		for (int i = 0; i < posterResIds.length; i++) {
			// Only the four circle cells are reset; type and circleType are left unchanged, so tap
			// routing stays the same.
			if (i == 0 || i == 3 || i == 4 || i == 7) {
				MyInterestingCircleModel temp = circleModels.get(i);
				temp.bgResId = 0;
				temp.posterUrl = "";
				temp.name = "";
				temp.id = "";
			}
		}
	}

	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Both recognised actions reload the circles; other registered actions fall through.
			if ("refresh_my_join_circle".equals(intent.getAction())) {
				loadCircles();
			} else if (CircleConstants.getRefreshCircleAction().equals(intent.getAction())) {
				loadCircles();
			}
		}
	};

	public void loadCircles() {
		// Puts the grid into its refreshing state; CircleListHandler ends it on both success and
		// failure.
		gridView.setDownRefreshing();
		// Cleared on each call so no key from an earlier request is carried over.
		requestParams.clear();
		requestParams.put("type", "0");
		requestParams.put("circleIds", circleIds);
		requestParams.put(CircleConstants.getPageNoKey(), "1");
		// Page 1 with size 4 matches the four circle cells.
		requestParams.put(CircleConstants.getPageSizeKey(), "4");
		requestParams.put("[isNeedCache]", "1");
		ApiRequests.getCircleList(requestParams, circleListHandler);
	}

	/**
	 * A double tap on the discovery tab goes back to the top of the grid and reloads the circles.
	 */
	public void onTabDoubleTap() {
		gridView.getRefreshableView().setSelection(0);
		loadCircles();
	}

	public void setTitle(String title) {
		titleBar.setTitle(title);
	}

	public void updateTitleState(boolean isGatewayOnline) {
		if (isGatewayOnline) {
			setTitle("发现");
		} else {
			setTitle("发现(未连接)");
		}
	}

	@Override
	protected void bindData() {
		super.bindData();
		// Names must be read before buildCircleList, and gridView must already have been set by
		// findView.
		circleNames = getResources().getStringArray(R.array.find_array);
		gridView.setMode(PullToRefreshBase.Mode.BOTH);
		buildCircleList();
		circleAdapter = new MyInterestingCircleAdapter(getActivity(), circleModels);
		gridView.getRefreshableView().setAdapter(circleAdapter);
		circleAdapter.setOnCircleManageClickInterface(new CircleManageListener(this));
		// The first load comes after the adapter is attached, because the handler writes into
		// circleModels and notifies circleAdapter.
		loadCircles();

	}

	@Override
	protected void findView(View v) {
		super.findView(v);
		titleBar = (Titlebar) v.findViewById(R.id.title_bar);
		gridView = (PullToRefreshGridView) v.findViewById(R.id.gridview);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		registerRefreshReceiver();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_main_circle_yoyo, container, false);
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (CircleConstants.needRefresh) {
			// The static flag is reset before loading, so a single request to refresh triggers one
			// reload.
			CircleConstants.needRefresh = false;
			loadCircles();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void setListener() {
		super.setListener();
		// Pull-down reloads; pull-up just ends the refresh, see GridRefreshListener.
		gridView.setOnRefreshListener(new GridRefreshListener(this));
	}

}
