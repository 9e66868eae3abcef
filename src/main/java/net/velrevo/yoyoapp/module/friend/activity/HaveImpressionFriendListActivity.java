/*
 * Shows a paged, pull-to-refresh list of friends filtered by an impression status taken from the
 * intent; the title and empty text are chosen by that status. bindData creates the adapter and
 * sends the first request, and results arrive in the ImpressionListHandler held in
 * responseHandler. ImpressionReceiver gets impression-changed broadcasts between onCreate and
 * onDestroy. Refresh gestures go to ImpressionRefreshListener and child clicks go to
 * ImpressionItemListener.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;
import com.example.refreshlistviewdemo.wRe.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.TitlebarRefreshListViewBaseActivity;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.friend.adapter.ImpressionAdapter;
import net.velrevo.yoyoapp.module.friend.been.ImpressionFriendItem;
import net.velrevo.yoyoapp.module.friend.been.ImpressionFriendListResponse;
import net.velrevo.yoyoapp.ui.PHExpandableListView;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class HaveImpressionFriendListActivity extends TitlebarRefreshListViewBaseActivity {

	PullToRefreshExpandableListView refreshListView;

	ExpandableListView expandableListView;

	ImpressionAdapter impressionAdapter;

	private PHExpandableListView impressionListView;

	/**
	 * Reused by every request, so it is cleared before each fill.
	 */
	private Map<String, String> requestParams = new HashMap<String, String>();
	/**
	 * Page sent by the next request; it starts at 1, and only a page-1 request asks for caching.
	 */
	int pageIndex = 1;

	List<ImpressionFriendItem> items = new ArrayList<ImpressionFriendItem>();

	/**
	 * Null means no filter: the title and empty text fall back to the all-friends strings, and the
	 * request sends searchType -1.
	 */
	YoYoEnum.ImpressionStatus status;

	private BroadcastReceiver receiver = new ImpressionReceiver(this);

	ResponeHandler<ImpressionFriendListResponse> responseHandler = new ImpressionListHandler(this);;

	/**
	 * Starts this activity showing friends with the given impression status.
	 * 
	 * @param context
	 */
	public static void start(Context context, YoYoEnum.ImpressionStatus status) {

		// The status travels as a Serializable extra under "status" and is read back in
		// getIntentData.
		Intent intent = new Intent(context, HaveImpressionFriendListActivity.class);
		intent.putExtra("status", status);
		context.startActivity(intent);
	}

	private void registerRefreshReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastActions.getImpressionHadChangedAction());
		registerReceiver(receiver, intentFilter);
	}

	private void updateTitle() {

		// Starts with the all-friends title, which is kept when status is null or matches none of
		// the three cases.
		int resId = R.string.all_friend_impression;
		if (status == YoYoEnum.ImpressionStatus.Added) {
			resId = R.string.added;
		} else if (status == YoYoEnum.ImpressionStatus.NotAdd) {
			resId = R.string.have_not_add;
		} else if (status == YoYoEnum.ImpressionStatus.OutOffDate) {
			resId = R.string.out_of_date;
		}
		titlebar.setTitle(resId);

	}

	/**
	 * Sends one page request with the current pageIndex and a page size of 15, showing the
	 * refreshing state first. Example: pageIndex 1 with a null status sends pageIndex 1, pageSize
	 * 15, searchType -1 and [isNeedCache] 1, while page 2 sends the same keys without the cache
	 * key.
	 */
	final void requestImpressionList() {
		this.refreshListView.setRefreshing();
		// Without this clear, the cache key from a page-1 request would stay on the requests for
		// later pages.
		requestParams.clear();
		requestParams.put(CircleConstants.pageIndexKey(), new StringBuilder(pageIndex + "").toString());
		requestParams.put(CircleConstants.pageSizeKey(), "15");
		requestParams.put("searchType", status == null ? "-1" : status.getValue() + "");
		if (pageIndex == 1) {
			requestParams.put("[isNeedCache]", "1");
		}
		 
		YoYoClient.startRequestHadId(ApiUrls.impressionFriendListUrl(), requestParams, responseHandler);
	}

	@Override
	public String getEmptyText() {
		String hint = getString(R.string.no_friend);
		if (status == YoYoEnum.ImpressionStatus.Added) {
			hint = getString(R.string.no_added_impression);
		} else if (status == YoYoEnum.ImpressionStatus.NotAdd) {
			hint = getString(R.string.no_not_added_impression);
		} else if (status == YoYoEnum.ImpressionStatus.OutOffDate) {
			hint = getString(R.string.no_outdate_impression);
		}
		return hint;
	}

	@Override
	protected void bindData() {
		super.bindData();
		updateTitle();

		// The adapter is created here and setListener uses it, so bindData must run before
		// setListener.
		impressionAdapter = new ImpressionAdapter(expandableListView, getContext());
		expandableListView.setAdapter(impressionAdapter);

		requestImpressionList();
	}

	@Override
	protected void findView() {
		super.findView();

		impressionListView = (PHExpandableListView) findViewById(R.id.friend_impression_refreshlistview);
		refreshListView = impressionListView.getPullToRefreshView();
		// BOTH allows pulling at the top and at the bottom.
		refreshListView.setMode(Mode.BOTH);
		expandableListView = refreshListView.getRefreshableView();
		expandableListView.setDivider(null);
		expandableListView.setDividerHeight(0);

	}
 
	@Override
	protected void getIntentData(Intent intent) {

		status = (YoYoEnum.ImpressionStatus) intent.getSerializableExtra("status");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_friend_impression_yoyo);
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		this.registerRefreshReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	protected void setListener() {
		super.setListener();
		this.refreshListView.setOnRefreshListener(new ImpressionRefreshListener(this));
		impressionAdapter.onChildClickListener = new ImpressionItemListener(this); 
	}

}
