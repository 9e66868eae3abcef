/*
 * Shows the notices for one activity in a time-axis list, where the activity is chosen by the
 * "activityId" extra. bindData creates a HuodongNoticeAdapter for that id and calls loadNotices.
 * loadNotices shows the loading hint and requests up to 30 notices, filtered by activityId and
 * bigintTime, and HuodongNoticeResponseHandler handles the reply. Pulling down clears bigintTime
 * and reloads, while pulling up requests nothing and just ends the load-more state.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.markmao.pulltorefresh.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.common.TimeAxisListActivity;
import net.velrevo.yoyoapp.module.settings.entity.HuodongNoticeItem;

public class HuodongNoticeActivity extends TimeAxisListActivity implements
		View.OnClickListener {
	/**
	 * Starts null, so the first request sends a null bigintTime; after any pull-down it is the
	 * empty string.
	 */
	String bigintTime;
	private String activityId;
	List<HuodongNoticeItem> noticeList = new ArrayList<HuodongNoticeItem>();
	net.velrevo.yoyoapp.module.huodong.adapter.HuodongNoticeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_norefresh_time_axis_listview_yoyo);
	}

	@Override
	protected void findView() {
		super.findView();
		((XListView) listView).setShowTextView(false);
		((XListView) listView).setHeaderLoadingViewVisible(false);
		((XListView) listView).setFooterLoadingViewVisible(false);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			activityId = bundle.getString("activityId");
		}
	}

	@Override
	protected void bindData() {
		super.bindData();
		titlebar.setTitle(R.string.activity_circular);
		adapter = new net.velrevo.yoyoapp.module.huodong.adapter.HuodongNoticeAdapter(
				getContext(), activityId);
		listView.setAdapter(adapter);
		loadNotices();
	}

	@Override
	public String getEmptyText() {
		// Also hides the loading hint whenever the empty-state text is asked for.
		LoadingHint.hideHint();
		return "暂无活动通知";
	}

	public void loadNotices() {
		LoadingHint.showHint(getContext());
		// requestParams is kept between calls, so each load overwrites the same three keys instead
		// of building a new map.
		if (requestParams == null) {
			requestParams = new HashMap<String, String>();
		}
		// Puts the refresh view into its refreshing state before the request is sent.
		refreshView.setOnRefreshing();
		requestParams.put("activityId", activityId);
		requestParams.put("bigintTime", bigintTime);
		requestParams.put(CircleConstants.pageSizeKey(), "30");
		YoYoClient.startRequestHadId(ApiUrls.huodongNoticeUrl(), requestParams,
				noticeHandler);
	}

	private ResponeHandler<HuodongNoticeItem> noticeHandler = new HuodongNoticeResponseHandler(
			this);

	@Override
	public void onPullDownToRefresh() {
		super.onPullDownToRefresh();
		// Resets the time marker so the reload asks for notices from the start rather than after
		// the last one seen.
		bigintTime = "";
		loadNotices();
	}

	@Override
	public void onPullUpToRefresh() {
		super.onPullUpToRefresh();
		// Load-more sends no request and only stops the footer's loading state.
		stopLoadMore();
	}
}
