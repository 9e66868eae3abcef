/*
 * Lists a circle's managers in an expandable list, with a bottom bar that shows the current user's
 * manager-application state. start opens this screen for a result with request code 41.
 * getIntentData restores the circle id, circle type, member type and apply flag. bindData sets up
 * ManagerGroupAdapter and the bottom bar, and requests managers while managerLists is empty.
 * ManagerGroupLoadHandler receives each reply. updateCurrentRole takes the current user's member
 * type from a reply and passes it to the bottom bar. Leaving by a key press or the left button
 * calls setManagerResult, which sends results back to the caller.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.CircleExpandableListViewBaseActivity;
import net.velrevo.yoyoapp.module.circle.adapter.ManagerGroupAdapter;
import net.velrevo.yoyoapp.module.circle.bean.ManagerGroupModel;
import net.velrevo.yoyoapp.module.circle.bean.ManagerGroupModelList;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.ActivityBottomView;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleType;

public class ManagerGroupActivity extends
		CircleExpandableListViewBaseActivity {

	// essential
	private String circleId;
	/**
	 * Starts at 0. It is replaced by the intent extra and later by updateCurrentRole.
	 */
	private int memberType = 0;
	private boolean isApplyCircleManager;

	// view
	private ActivityBottomView bottomView;

	// adapter and view related list data
	List<String> groupTitles = new ArrayList<String>();
	/**
	 * Maps each group title to its managers. bindData passes this map to ManagerGroupAdapter.
	 */
	HashMap<String, List<ManagerGroupModel>> groupedManagers = new HashMap<String, List<ManagerGroupModel>>();
	/**
	 * bindData requests managers only while this list is empty.
	 */
	List<ArrayList<ManagerGroupModel>> managerLists = new ArrayList<ArrayList<ManagerGroupModel>>();
	/**
	 * If the intent has no circle type, this falls back to CircleType.PRIVATE's value. It chooses
	 * the adapter's remark mode.
	 */
	private int circleType;

	/***
	 * Load all managers
	 */
	ResponeHandler<ManagerGroupModelList> managerHandler = new ManagerGroupLoadHandler(
			this);

	/**
	 * The context is cast to Activity so that startActivityForResult can be used. A context that
	 * is not an Activity throws ClassCastException.
	 */
	public static void start(Context context, String circleId, int memberType, int type, boolean isApplyCircleManager) {
		Intent intent = new Intent(context, ManagerGroupActivity.class);
		intent.putExtra("circleId", circleId);
		intent.putExtra("memberType", memberType);
		intent.putExtra("isApplyCircleManager", isApplyCircleManager);
		intent.putExtra(CircleConstants.CIRCLE_TYPE_KEY, type);
		((Activity) context).startActivityForResult(intent, 41);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate runs.
		setContentView(R.layout.activity_circle_managegroup_yoyo);
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press sets the result before default key handling, not only the back key.
		setManagerResult();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void getIntentData(Intent it) {
		super.getIntentData(it);
		circleId = it.getStringExtra("circleId");
		circleType = it.getIntExtra(
				CircleConstants.CIRCLE_TYPE_KEY, CircleType.PRIVATE.value);
		memberType = it.getIntExtra("memberType", 0);
		isApplyCircleManager = it.getBooleanExtra("isApplyCircleManager", false);
	}

	@Override
	protected void setListener() {
		super.setListener();
	}

	@Override
	protected void bindData() {
		initFooterView();
		initHeaderView();
		setExpandableAdapter(new ManagerGroupAdapter(this,
				groupTitles, groupedManagers));
		((ManagerGroupAdapter) getExpandableAdapter()).setRemarkMode(circleType);
		super.bindData();
		setTitle(getString(R.string.manager_group));
		bottomView.setJoinState(2);
		bottomView.updateApplyState(circleId, memberType, isApplyCircleManager);

		// The list's bottom space is 45dp when the bottom bar is visible and 20dp otherwise.
		if (bottomView.getVisibility() == View.VISIBLE) {
			setBottomSpace(DisplayUtils.dpToPx(45.0F));
		} else {
			setBottomSpace(DisplayUtils.dpToPx(20.0F));
		}
		// The loading hint shown here is hidden again in onLoadFinished.
		if(managerLists.size()==0){
			LoadingHint.showHint(this);
			requestManagers();
		}
		
		// Groups 0 and 1 are expanded at once.
		for(int i=0;i<2;i++){
			getExpandableListView().expandGroup(i);
		}
		getExpandableAdapter().notifyDataSetChanged();
	}

	@Override
	protected void findView() {
		super.findView();
		bottomView = (ActivityBottomView) findViewById(R.id.bottom_view);
	}

	@Override
	protected void onRetry() {
		super.onRetry();
		requestManagers();
	}

	@Override
	protected void onLoadMore() {
		requestManagers();
	}

	@Override
	public void onRefresh() {
		requestManagers();
	}

	/**
	 * Searches hostList, then normalManagerList, for an entry whose userId equals the current user
	 * name. The first match in each list sets memberType. A match in the second list wins because
	 * it is checked last. For example, host entry 1 and manager entry 3 give 3. With no match,
	 * memberType keeps its old value. The bottom bar keeps its own apply flag.
	 */
	void updateCurrentRole(ManagerGroupModelList responeModelList) {
		if (responeModelList.hostList != null
				&& responeModelList.hostList.size() > 0) {
			int capactity = responeModelList.hostList.size();
			for (int i = 0; i < capactity; i++) {
				if (XmppUtils.getCurrentUserName().equals(
						responeModelList.hostList.get(i).userId)) {
					memberType = responeModelList.hostList.get(i).memberType;
					break;
				}
			}
		}
		if (responeModelList.normalManagerList != null
				&& responeModelList.normalManagerList.size() > 0) {
			int capactity = responeModelList.normalManagerList.size();
			for (int i = 0; i < capactity; i++) {
				if (XmppUtils.getCurrentUserName().equals(
						responeModelList.normalManagerList.get(i).userId)) {
					memberType = responeModelList.normalManagerList.get(i).memberType;
					break;
				}
			}
		}
		bottomView.updateApplyState(circleId, memberType, bottomView.isApplyManager());
	}

	@Override
	public void onLoadFinished() {
		super.onLoadFinished();
		LoadingHint.hideHint();
	}

	@Override
	protected void handleLeftButtonClicked() {
		setManagerResult();
		super.handleLeftButtonClicked();
	}

	/**
	 * Result code 41 equals the request code used in start. managerCount is the adapter's member
	 * count, and operateCode is CircleDetailActivity.lastActivityResult.
	 */
	private void setManagerResult() {
		Intent it = new Intent();
		it.putExtra("managerCount", getExpandableAdapter()
				.getMemberCount());
		it.putExtra("operateCode", CircleDetailActivity.lastActivityResult);
		setResult(41, it);
	}

	private void requestManagers() {
		startLoading();
		// The shared request map is cleared first so keys from earlier requests are not sent
		// again.
		getRequestParams().clear();
		getRequestParams().put("circleId", circleId);
		getRequestParams().put("type", "2");
		getRequestParams().put(CircleConstants.getPageNoKey(),
				new StringBuilder(String.valueOf(getPageNo())).toString());
		getRequestParams().put(CircleConstants.getPageSizeKey(), getPageSize());
		ApiRequests.getListCircleMember(getRequestParams(), managerHandler);
	}

}
