/*
 * Loads entries from the server page by page into a pull-to-refresh list, and offers a clear
 * action in the titlebar. bindData shows the loading hint and asks for page 1. Pulling down asks
 * for page 1 again, and pulling up asks for page + 1 with bigintTime as the cursor. List replies
 * go to listHandler and the clear reply goes to clearHandler. Both handlers are given this
 * activity, and the package-visible fields and helpers (itemList, page, bigintTime,
 * notifyDataChanged, showContent, finishLoading) are open to them.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.friend.adapter.RelevantToMeAdapter;
import net.velrevo.yoyoapp.module.friend.been.RelevantToMeItem;
import net.velrevo.yoyoapp.module.friend.been.RelevantToMeListResponse;
import net.velrevo.yoyoapp.ui.ReboundListView;
import net.velrevo.yoyoapp.ui.Titlebar;

/**
 * 与我相关: who praised or commented on my shares, newest first, page by page; the titlebar's
 * right text clears the list.
 */
public class RelatedOfMeActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Sent as pageSize with every list request, whatever the page.
	 */
	private static final int PAGE_SIZE = 20;

	Titlebar titlebar;
	ReboundListView refreshListView;
	private TextView emptyView;
	RelevantToMeAdapter adapter;
	List<RelevantToMeItem> itemList = new java.util.ArrayList<RelevantToMeItem>();
	/**
	 * The page last asked for, not the last one received, because loadData sets it before the
	 * request goes out.
	 */
	int page = 1;
	/**
	 * Nothing in this class assigns it, so it keeps its value until written from outside; while it
	 * is 0, later pages are asked for without a cursor.
	 */
	long bigintTime;
	/** the kind of entries asked for (searchType of the friend circle) */
	int loadType;
	private ResponeHandler<RelevantToMeListResponse> listHandler = new RelatedOfMeResponseHandler(this);
	private ResponeHandler<Response> clearHandler = new RelatedOfMeRefreshHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to 0 when the intent has no searchType extra.
		loadType = getIntent().getIntExtra("searchType", 0);
		setContentView(R.layout.activity_related_of_me_yoyo);
	}

	@Override
	protected void findView() {
		titlebar = (Titlebar) findViewById(R.id.related_of_me_titlebar);
		refreshListView = (ReboundListView) findViewById(R.id.related_of_me_listview);
		emptyView = (TextView) findViewById(R.id.related_of_me_empty);
	}

	@Override
	protected void bindData() {
		titlebar.setTitle("与我相关");
		// Passing this sends the 清空 tap to onClick, which tells it from the left button by
		// comparing with getRightTextButton.
		titlebar.setRightText("清空", this);
		adapter = new RelevantToMeAdapter(this, itemList);
		refreshListView.getRefreshableView().setAdapter(adapter);
		// The hint is shown before the first request; finishLoading is the only place here that
		// hides it.
		LoadingHint.showHint(this);
		loadData(1, 0L, loadType);
	}

	@Override
	protected void setListener() {
		titlebar.setLeftButtonClickListener(this);
		refreshListView.setOnRefreshListener(this);
	}

	/** Asks for a page; page 1 starts again from the newest entry, later pages go on from time. */
	void loadData(int page, long time, int type) {
		// Stored before sending, so a quick pull-up computes page + 1 from the page just
		// requested.
		this.page = page;
		this.loadType = type;
		Map<String, String> params = new HashMap<String, String>();
		// The cursor is sent only for page > 1 with a nonzero time: loadData(1, 5000L, t) omits
		// it, and so does loadData(3, 0L, t).
		if (page > 1 && time != 0L)
			params.put("bigintTime", String.valueOf(time));
		params.put("pageSize", String.valueOf(PAGE_SIZE));
		params.put("searchType", String.valueOf(type));
		YoYoClient.startRequestHadId(ApiUrls.getRelevantToMeList(), params, listHandler);
	}

	void notifyDataChanged() {
		// Guards against a call that comes before bindData has created the adapter.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/** Shows the list, or the empty hint when there is nothing. */
	void showContent(boolean hasContent) {
		// The list and the empty hint are set opposite each other, so only one of them is visible.
		refreshListView.setVisibility(hasContent ? View.VISIBLE : View.GONE);
		emptyView.setVisibility(hasContent ? View.GONE : View.VISIBLE);
	}

	void finishLoading() {
		LoadingHint.hideHint();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
		// Page 1 with time 0 sends no cursor, so the list starts again from the newest entry.
		loadData(1, 0L, loadType);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
		// For example, after page 2 with bigintTime still 0, this asks for page 3 without a
		// bigintTime parameter.
		loadData(page + 1, bigintTime, loadType);
	}

	@Override
	public void onClick(View v) {
		// The clear request carries an empty parameter map, and its reply goes to clearHandler.
		if (v == titlebar.getRightTextButton()) {
			LoadingHint.showHint(this);
			YoYoClient.startRequestHadId(ApiUrls.deleteRelevantToMeList(), new HashMap<String, String>(),
					clearHandler);
		} else {
			// Any other click, here the left button, closes the screen.
			finish();
		}
	}
}
