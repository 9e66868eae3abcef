/*
 * Shows the members of one circle in an expandable, grouped list and loads them from the server
 * page by page. start puts the circle id into the intent, and getIntentData reads it back.
 * bindData builds a CircleMemberAdapter over groupTitles and groupedMembers, then asks for the
 * first page. Retry, load-more and pull-down refresh all call requestMembers. Each reply goes to
 * JoinCircleMembersHandler, which is created with this activity.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.CircleExpandableListViewBaseActivity;
import net.velrevo.yoyoapp.module.circle.adapter.CircleMemberAdapter;
import net.velrevo.yoyoapp.module.circle.bean.CircleMemberModel;
import net.velrevo.yoyoapp.module.circle.bean.CircleMemberModelList;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleType;

public class JoinCircleFriendsActivity extends CircleExpandableListViewBaseActivity {

	// essential
	private String circleId = "";

	// adapter and view related list data
	List<String> groupTitles = new ArrayList<String>();
	/**
	 * bindData builds the adapter with groupTitles and this map as its data.
	 */
	Map<String, List<CircleMemberModel>> groupedMembers = new HashMap<String, List<CircleMemberModel>>();
	protected List<CircleMemberModel> members;
	protected List<CircleMemberModel> filteredMembers;
	@SuppressWarnings("rawtypes")
	Object childAdapter;
	@SuppressWarnings("rawtypes")
	Object groupAdapter;

	// handler
	ResponeHandler<CircleMemberModelList> memberHandler = new JoinCircleMembersHandler(
			this);

	/**
	 * The circle id is sent as the "circleId" extra, which getIntentData reads back.
	 */
	public static void start(Context context, String circleId) {
		Intent intent = new Intent(context, JoinCircleFriendsActivity.class);
		intent.putExtra("circleId", circleId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_base_expandablelistview_yoyo);
	}

	@Override
	protected void findView() {
		super.findView();
	}

	@Override
	protected void getIntentData(Intent it) {
		super.getIntentData(it);
		// The extras come from getIntent(), not from the it parameter. When there are no extras,
		// circleId keeps its initial value.
		Bundle b = getIntent().getExtras();
		if (b != null)
			circleId = b.getString("circleId");
	}

	@Override
	protected void bindData() {

		initHeaderView();
		initFooterView();
		// The adapter gets the value of CircleType.PUBLIC and the number 2 along with the grouped
		// data.
		setExpandableAdapter(new CircleMemberAdapter(this, groupTitles, groupedMembers,
				CircleType.PUBLIC.value, 2));
		super.bindData();
		setTitle(getResources().getString(R.string.my_know_circle_friends));
		// The first request goes out after the adapter and title are set.
		requestMembers();
	}

	@Override
	protected void onRetry() {
		super.onRetry();
		requestMembers();
	}

	@Override
	protected void onLoadMore() {
		requestMembers();
	}

	@Override
	public void onRefresh() {
		requestMembers();
	}

	@Override
	protected void setListener() {
		super.setListener();
	}

	/**
	 * Requests the current page of members; the paging numbers come from the base class, and the
	 * same call serves the first load, a pull-down, retry and load-more.
	 */
	private void requestMembers() {
		startLoading();
		HashMap<String, String> map = new HashMap<String, String>();
		map.clear();
		map.put("circleId", circleId);
		// The page number is an int, so it is turned into a string for the map. For example, page
		// 3 is sent as "3".
		map.put(CircleConstants.getPageNoKey(),
				new StringBuilder(String.valueOf(getPageNo())).toString());
		map.put(CircleConstants.getPageSizeKey(), getPageSize());
		// The reply comes back later through memberHandler, not as a return value.
		ApiRequests.getFriendsInCircle(map, memberHandler);
	}

	@Override
	protected void onScrolled(int count, int position) {

	}
}
