/*
 * Shows a paged list of requests to join a private circle, on top of a list base activity. The
 * "circleId" and "IS_FROM_ME" extras fix the mode for the screen's lifetime: in mode 0 the id is
 * sent as circleId to the join-request list API, and otherwise the same id is sent as recordId to
 * the manage-join API. Responses go to handler objects built with this activity, and the adapter
 * shares the applyUsers list by reference. Leaving by the back key or the left button returns the
 * adapter's handled count to the caller. On destroy, a broadcast goes out if the shared
 * private-circle flag is set.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.CircleListViewBaseActivity;
import net.velrevo.yoyoapp.module.circle.adapter.ApplyJoinToPrivateCircleAdapter;
import net.velrevo.yoyoapp.module.circle.bean.ApplyJoinToPrivateCircleUserModel;
import net.velrevo.yoyoapp.module.circle.bean.ApplyJoinToPrivateCircleUserModelList;
import net.velrevo.yoyoapp.module.circle.bean.MemberBaseModel;
import net.velrevo.yoyoapp.module.friend.activity.PersonalZoneActivity;
import net.velrevo.yoyoapp.util.ApiRequests;

/**
 * 私有圈申请加入列表 
 */
public class PrivateCircleJoininApplyActivity extends CircleListViewBaseActivity {
	
	/**
	 * Holds a circle id in mode 0 and a record id otherwise; both arrive through the same
	 * "circleId" extra.
	 */
	private String circleId;
	
	/**
	 * The adapter, getCount and onItemClicked all index this one list, so adapter positions map
	 * directly onto its entries.
	 */
	List<ApplyJoinToPrivateCircleUserModel> applyUsers = new ArrayList<ApplyJoinToPrivateCircleUserModel>();
	
	//为0时按圈子请求申请列表，否则按记录请求单条申请
	private int isFromMe = 0;
	
	/**
	 * Built once per activity and given a reference to it; the list request in mode 0 reports
	 * here.
	 */
	ResponeHandler<ApplyJoinToPrivateCircleUserModelList> userListHandler = new PrivateApplyListHandler(PrivateCircleJoininApplyActivity.this);
	
	/**
	 * Receives the single-record response used when isFromMe is non-zero.
	 */
	ResponeHandler<ApplyJoinToPrivateCircleUserModel>  applyHandler = new PrivateApplyHandler(PrivateCircleJoininApplyActivity.this);
	
	/**
	 * Requests the current page; callers that start over reset paging first.
	 */
	private void loadApplies(){
		// Clearing the shared parameter map first means only the keys added below are sent,
		// whatever an earlier request left in it.
		getRequestParams().clear();
		// The page comes from the base class; refreshData and bindData reset paging before calling
		// this, loadMore does not, so it asks for whatever page the base class currently holds.
		getRequestParams().put(CircleConstants.currentPageKey(), getCurrentPage()+"");
		getRequestParams().put(CircleConstants.pageSizeKey(), getPageSize());
		if (isFromMe == 0) {
			getRequestParams().put("circleId", circleId);
			ApiRequests.getApplyJoinMemberList(getRequestParams(), userListHandler);
		}else {
			getRequestParams().put("recordId", circleId);
			ApiRequests.manageJoinApply(getRequestParams(), applyHandler);
		}
	}
	
	/**
	 * The context is cast to Activity, so a non-Activity context throws ClassCastException; the
	 * caller gets the result under request code 4000.
	 */
	public static void start(Context context,String circleId, int isFromMe){
		Intent intent = new Intent(context, PrivateCircleJoininApplyActivity.class);
		intent.putExtra("circleId", circleId);
		intent.putExtra("IS_FROM_ME", isFromMe);
		((Activity)context).startActivityForResult(intent, 4000);
	}
	
	@Override
	protected void refreshData() {
		super.refreshData();
		// Paging is reset before the load so a refresh starts again from the first page.
		resetPaging();
		loadApplies();
	}

	@Override
	protected void bindData() {
		super.initListView();
		getListView().setHeaderDividersEnabled(false);
		// The adapter receives the same list instance and the mode, so it renders whatever the
		// handlers put into applyUsers.
		setAdapter(new ApplyJoinToPrivateCircleAdapter(PrivateCircleJoininApplyActivity.this, applyUsers,isFromMe));
		super.bindData();
		setTitle(getString(R.string.circle_joinin_apply));
		resetPaging();
		loadApplies();
	}
	
	@Override
	protected void loadMore() {
		loadApplies();
	}

	@Override
	public int getCount() {
		return applyUsers.size();
	}
	
	@Override
	protected void onItemClicked(int position) {
		super.onItemClicked(position);
		// Position indexes applyUsers directly; an out-of-range position throws, while a null
		// entry is skipped by the check below.
		MemberBaseModel user = applyUsers.get(position);
		if(user != null){
			PersonalZoneActivity.start(this, user.userId);
		}
	}
	
	@Override
	protected void findView() {
		super.findView();
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		// Extras are read from getIntent() rather than the passed intent.
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			circleId = bundle.getString("circleId");
			// A missing extra defaults to 0, which selects the per-circle list request.
			isFromMe=bundle.getInt("IS_FROM_ME",0);
		}
	}
	
	@Override
	protected void handleLeftButtonClicked() {
		Intent intent = new Intent();
		// The cast relies on bindData having installed an ApplyJoinToPrivateCircleAdapter; the
		// count travels with RESULT_CANCELED, so the caller must read "delete_nums" even on a
		// cancelled result.
		intent.putExtra("delete_nums", ((ApplyJoinToPrivateCircleAdapter)getAdapter()).getHandledCount());			
		this.setResult(Activity.RESULT_CANCELED, intent);
		super.handleLeftButtonClicked();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is installed before super.onCreate runs, so the base class's onCreate already
        // sees this view hierarchy.
        this.setContentView(R.layout.activity_circle_basecircle_listview_yoyo);
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onDestroy() {
    	 // The flag is static and shared across screens, and it is not reset here; the broadcast
    	 // carries the value 2 under the same key as its action.
    	 if(CircleConstants.privateCircleChanged){
         	Intent intent = new Intent("action_private_circle_manager");
  	        intent.putExtra("action_private_circle_manager", 2);
  	        sendBroadcast(intent);
         }
    	 super.onDestroy();
    }
    
    /**
     * 按键事件处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Routing back through handleLeftButtonClicked sets the same result intent as the
        // title-bar button; returning true consumes the key.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
        	handleLeftButtonClicked();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    
	@Override
	protected void setListener() {
		super.setListener();
		((ApplyJoinToPrivateCircleAdapter)getAdapter()).setCallback(new PrivateApplyItemClickListener(PrivateCircleJoininApplyActivity.this));
	}
}
