/*
 * Lists one category of point-detail records page by page, with the category taken from the "type"
 * intent extra (3 when absent). Type 3 pages by page number (currentPage); other types page by a
 * "bigintTime" value instead. Pull-down and pull-up adjust that paging value and call requestList,
 * which sends the current values to the detail URL with infoHandler as the receiver. The title,
 * the empty-list text and the page opened by the right titlebar button all depend on type.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.common.TimeAxisListActivity;
import net.velrevo.yoyoapp.module.settings.adapter.IntegralInfoAdapter;
import net.velrevo.yoyoapp.module.settings.entity.IntegralInfoItem;
import net.velrevo.yoyoapp.module.settings.entity.IntegralInfoResponse;

/**
 * 积分
 * 
 */
public class IntegralTimeAxisActivity extends TimeAxisListActivity {

	int type;

	IntegralInfoAdapter integralAdapter;
	List<IntegralInfoItem> integralItems = new ArrayList<IntegralInfoItem>();
	/**
	 * Used only when type is 3; starts at the first page.
	 */
	int currentPage = 1;
	/**
	 * Used only when type is not 3; it is null until something assigns it, and pull-down sets it
	 * to "".
	 */
	String bigIntTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time_axis_listview_yoyo);

	}

	/**
	 * Starts this screen for the given category; getIntentData reads the same "type" key back.
	 */
	public static void start(Context context, int type) {
		Intent intent = new Intent(context, IntegralTimeAxisActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	@Override
	protected void setListener() {
		super.setListener();
		titlebar.setRightButtonClickListener(this);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		type = intent.getIntExtra("type", 3);
	}

	@Override
	protected void bindData() {
		super.bindData();
		titlebar.setTitle(getTitleText());
		titlebar.setRightButtonImage(R.drawable.integral_btn_selector);
		// The adapter is built with the category, so it is created after getIntentData has set
		// type.
		integralAdapter = new IntegralInfoAdapter(type);
		listView.setAdapter(integralAdapter);
		LoadingHint.showHint(getContext());
		requestList();
	}

	@Override
	public void onPullDownToRefresh() {
		// A refresh restarts paging: other types clear the time value, type 3 returns to page 1.
		if (type != 3) {
			bigIntTime = "";
		} else {
			currentPage = 1;
		}
		requestList();
	}

	@Override
	public void onPullUpToRefresh() {
		// For type 3 the page number goes up by one; other types resend bigIntTime unchanged here,
		// so the next page depends on whatever value that field holds at this point.
		if (type == 3) {
			currentPage += 1;
		}
		requestList();
	}

	@Override
	public String getEmptyText() {
		String emptyText = "";
		// Types 3 to 6 each have their own text; any other type leaves the empty string.
		switch (type) {
		case 4:
			emptyText = getString(R.string.not_share_data);
			break;

		case 5:
			emptyText = getString(R.string.not_friend_and_fans);
			break;

		case 6:
			emptyText = getString(R.string.not_add_interest);
			break;
		case 3:
			emptyText = getString(R.string.circle_not_data);
			break;
		}
		return emptyText;
	}

	public void requestList() {
		// The params map is inherited and reused between calls, so each put overwrites the value
		// from the previous request.
		if (params == null) {
			params = new HashMap<String, String>();
		}
		if (type != 3) {
			params.put("bigintTime", bigIntTime);
		} else {
			params.put("currentPage", currentPage + "");
		}
		params.put("pageSize", pageSize);
		params.put("type", String.valueOf(type));
		YoYoClient.startRequestHadId(ApiUrls.getIntegralDetailUrl(), params, infoHandler);
	}

	private ResponeHandler<IntegralInfoResponse> infoHandler = new IntegralTimeAxisResponseHandler(this);

	public String getTitleText() {
		String titleText = "";
		// Same type-to-text mapping as getEmptyText; a type outside 3 to 6 gives an empty title.
		switch (type) {
		case 4:
			titleText = getString(R.string.share_integral_title);
			break;

		case 5:
			titleText = getString(R.string.karma_integral_title);
			break;

		case 6:
			titleText = getString(R.string.interest_integral_title);
			break;
		case 3:
			titleText = getString(R.string.manage_circle_score);
			break;
		}
		return titleText;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.titlebar_right_button) {
			// Types up to 3 open IntegralCommonHTMLActivity and higher types open
			// CommonHTMLActivity, both given the type: type 3 gives launch(context, 3), and type 5
			// gives start(context, 5).
			if (type <= 3) {
				IntegralCommonHTMLActivity.launch(getContext(), type);
			} else {
				CommonHTMLActivity.start(getContext(), type);
			}
		}
	}
}
