/*
 * Lists blacklisted contacts in a pull-to-refresh expandable list and lets the user select entries
 * in edit mode and remove them. groupNames and groupedItems are handed to BlacklistAdapter at
 * construction, so the adapter reads the same collections this activity owns. Fetching the list
 * and removing entries both reply to the one responseHandler. The right title button toggles edit
 * mode while nothing is selected, and sends a removal once entries are selected. When the changed
 * flag is set, leaving the screen broadcasts a contact-change action so other screens can reload.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.initapp.TitlebarRefreshListViewBaseActivity;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;
import net.velrevo.yoyoapp.module.settings.adapter.BlacklistAdapter;
import net.velrevo.yoyoapp.module.settings.entity.BlackListItem;
import net.velrevo.yoyoapp.module.settings.entity.BlackListResponse;
import net.velrevo.yoyoapp.ui.PHExpandableListView;
import net.velrevo.yoyoapp.util.BroadcastActions;

/**
 * 黑名单
 */
public class BlacklistActivity extends TitlebarRefreshListViewBaseActivity {

	PullToRefreshExpandableListView refreshListView;
	ExpandableListView expandableListView;
	BlacklistAdapter adapter;

	/**
	 * When true, the right title text shows the complete string and the adapter is told to show
	 * selection; when false, it shows the jiechu string.
	 */
	private boolean inEditMode; // 是否处于编辑状态(true为"编辑"，false为"接除")

	/** 为true时退出界面会发送广播 **/
	boolean changed;

	/**
	 * One map reused by every request; each request path clears it first so earlier values do not
	 * carry over.
	 */
	private Map<String, String> requestParams = new HashMap<String, String>();
	protected List<String> groupNames = new ArrayList<String>();
	protected Map<String, List<BlackListItem>> groupedItems = new HashMap<String, List<BlackListItem>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_base_expandablelistview_yoyo);
	}

	@Override
	public String getEmptyText() {
		return getString(R.string.no_blacklist);
	}

	@Override
	protected void bindData() {
		// super.bindData runs first, and this code then uses titlebar, expandableListView and
		// refreshListView, which findView must already have filled.
		super.bindData();
		titlebar.setTitle(R.string.blacklist);
		setupEmptyView(expandableListView);
		adapter = new BlacklistAdapter(getContext(), expandableListView, groupNames, groupedItems);
		expandableListView.setAdapter(adapter);
		// Removes the default list dividers entirely, both the drawable and its height.
		expandableListView.setDivider(null);
		expandableListView.setDividerHeight(0);
		// Loads the list as soon as data is bound, without waiting for a pull gesture.
		refreshBlacklist();
	}

	@Override
	public ListView getListView() {
		// ExpandableListView is a ListView subclass, so the base class can handle it through this
		// accessor.
		return expandableListView;
	}

	public void refreshBlacklist() {
		requestParams.clear();
		// Shows the pull-to-refresh indicator while the fetch runs.
		refreshListView.setRefreshing();
		YoYoClient.startRequestHadId(ApiUrls.getBlacklistUrl(), requestParams, responseHandler);
	}

	@Override
	protected void findView() {
		super.findView();
		// PHExpandableListView wraps both the pull-to-refresh container and the inner list, and
		// each is taken from it.
		PHExpandableListView phExpandableListView = (PHExpandableListView) findViewById(R.id.expandableListView);
		refreshListView = phExpandableListView.getPullToRefreshView();
		expandableListView = phExpandableListView.getExpandableListView();
	}

	@Override
	protected void setListener() {
		super.setListener();
		titlebar.setRightText(getString(R.string.jiechu), this);
		// The right button starts hidden; updateTitlebarState shows it only once the adapter
		// reports entries.
		titlebar.getRightButton().setVisibility(View.GONE);
		refreshListView.setOnRefreshListener(new BlacklistRefreshListener(this));
	}

	/** 移出黑名单处理 **/
	private void removeFromBlacklist(List<BlackListItem> list) {
		// An empty or null selection sends nothing and shows no loading hint.
		if (list == null || list.size() == 0) {
			return;
		}
		LoadingHint.showHint(getContext());
		requestParams.clear();
		// Joins the ids with commas and skips the separator after the last one, e.g. ids 12, 34,
		// 56 become "12,34,56".
		StringBuilder email_ids = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			email_ids.append(list.get(i).getId());
			if (i != list.size() - 1) {
				email_ids.append(",");
			}
		}
		// Passes false as the second argument for removal; the reply goes to the same
		// responseHandler that handles the list fetch.
		ContactActionUtil.putOrCancleUserToBlacklist(getContext(), false, responseHandler, email_ids.toString());
	}

	/** 网络请求回调 **/
	private ResponeHandler<BlackListResponse> responseHandler = new BlacklistHandler(this);

	/** 进入或退出编辑模式 **/
	void setEditMode(boolean isEdit) {
		// Keeps the flag, the title bar and the adapter in step; onClick below performs the same
		// three steps inline.
		inEditMode = isEdit;
		updateTitlebarState(isEdit);
		adapter.setEditMode(isEdit);
	}

	/** 更新titlebar状态 **/
	private void updateTitlebarState(boolean isEdit) {
		if (isEdit) {
			titlebar.setRightText(getString(R.string.complete));
		} else {
			titlebar.setRightText(getString(R.string.jiechu));
		}
		// Hides the button whenever the adapter has no entries, even in edit mode, so an empty
		// list offers no edit control.
		if (adapter.getTotalCount() == 0) {
			titlebar.getRightButton().setVisibility(View.GONE);
		} else {
			titlebar.getRightButton().setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.titlebar_right_text_button:
			List<BlackListItem> selItems = adapter.selectedItems;
			// With no selection a tap only flips edit mode. With a selection, e.g. two checked
			// rows, it sends one removal request for both and leaves edit mode as it is.
			if (selItems == null || selItems.size() == 0) {
				inEditMode = !inEditMode;
				updateTitlebarState(inEditMode);
				adapter.setEditMode(inEditMode);
				break;
			}
			removeFromBlacklist(selItems);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The broadcast is sent only when changed was set, so an unchanged visit does not make
		// listeners reload contacts.
		if (changed) {
			sendBroadcast(new Intent(BroadcastActions.getContactChangeActionOrKey()));
		}
	}
	
}
