/*
 * Shows a paged list of the users who applied for a role in one circle, and opens a read-only
 * profile when a row is tapped. getIntentData stores circleId, which every request and every click
 * uses, so it has to run before bindData. bindData attaches the adapter to the shared members list
 * and starts the first load. Refresh and retry both resend the same request through loadMembers,
 * and ApplyMasterMembersHandler receives each response.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.CircleListViewBaseActivity;
import net.velrevo.yoyoapp.module.circle.adapter.ApplyMasterMembersAdapter;
import net.velrevo.yoyoapp.module.circle.bean.ApplyMasterMembersModel;
import net.velrevo.yoyoapp.module.circle.bean.ApplyMasterMembersModelList;
import net.velrevo.yoyoapp.util.ApiRequests;

public class ApplyMasterMembersActivity extends CircleListViewBaseActivity {

	private String circleId;
	/**
	 * The adapter built in bindData wraps this same list, so getItemCount and onItemClick index
	 * exactly the rows it displays.
	 */
	List<ApplyMasterMembersModel> members = new ArrayList<ApplyMasterMembersModel>();
	ResponeHandler<ApplyMasterMembersModelList> membersHandler = new ApplyMasterMembersHandler(
			this);

	protected void loadMembers() {
		showLoading();
		// The map from getRequestParams is filled again on every load, so clearing it first drops
		// keys left over from an earlier request.
		getRequestParams().clear();
		getRequestParams().put("circleId", circleId);
		// The page index is sent as its decimal string, so index 2 becomes "2".
		getRequestParams().put(CircleConstants.getPageIndexKey(),
				new StringBuilder(String.valueOf(getPageIndex())).toString());
		getRequestParams().put(CircleConstants.getPageSizeKey(), getPageSize());
		ApiRequests.getApplyHostUserList(getRequestParams(), membersHandler);
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
		loadMembers();
	}

	@Override
	protected void bindData() {
		setAdapter(new ApplyMasterMembersAdapter(this, members));
		super.bindData();
		setTitle(getString(R.string.apply_members_info));
		loadMembers();
	}

	@Override
	protected void onRetry() {
		loadMembers();
	}

	@Override
	public int getItemCount() {
		return members.size();
	}

	@Override
	protected void onItemClick(int position) {
		super.onItemClick(position);
		// The position is used directly as an index into members, so it must match the adapter's
		// row order.
		RecruitCentralityIndividualInfoActivityNoEditable.start(this, circleId,
				members.get(position).id);
	}

	/**
	 * @param circleId
	 *            圈子id
	 */
	public static void start(Context context, String circleId) {
		Intent intent = new Intent(context, ApplyMasterMembersActivity.class);
		intent.putExtra("circleId", circleId);
		context.startActivity(intent);
	}

	@Override
	protected void findView() {
		super.findView();
		initListView();
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		// This is null when the extra is absent, and that null is then sent as circleId.
		circleId = intent.getStringExtra("circleId");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_basecircle_listview_yoyo);
	}
}
