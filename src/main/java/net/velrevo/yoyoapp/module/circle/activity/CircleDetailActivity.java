/*
 * Shows one circle's detail screen. The circle id and entry source arrive as intent extras, a
 * CircleHomeFragment is placed in the layout with those values as arguments, and an
 * ActivityBottomView holds the join and apply controls. Detail data comes back through the two
 * ResponeHandler fields and reaches the fragment and bottom view through updateUi. Static fields
 * (needsRefresh, lastActivityResult and CircleConstants.joinedCircle) carry state between this
 * screen and others. getIntentData must run before findView so the fragment gets the real id, and
 * findView must run before bindData and setListener, which dereference the views it assigns.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.UUID;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.CircleActionManager;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.bean.CircleDetailModel;
import net.velrevo.yoyoapp.module.circle.bean.CircleStaticData;
import net.velrevo.yoyoapp.module.circle.bean.CreateCircleCountModel;
import net.velrevo.yoyoapp.module.circle.fragment.CircleHomeFragment;
import net.velrevo.yoyoapp.ui.ActivityBottomView;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.BroadcastUtil;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;
import net.velrevo.yoyoapp.util.YoYoEnum;

/**
 *圈子详情
 *
 */
public class CircleDetailActivity extends BaseActivity {
	
	/**
	 * Starts as an empty model so its fields can be read before the detail request returns;
	 * onResume and onActivityResult change this same instance in place.
	 */
	CircleDetailModel circleDetail = new CircleDetailModel();
	String circleId = "";
	String circleName = "";
	
	CircleHomeFragment homeFragment;
	ActivityBottomView bottomView;
	
	/**
	 * Static, so every instance and any other class share one value; bindData resets it to false.
	 */
	public static boolean needsRefresh = false;
	
	/**
	 * 从哪个页面进入到此页面
	 */
	int fromPageType = 4;
	
	/**
	 * 最后一次的返回结果
	 */
	public static int lastActivityResult = -1;
	
	//dummy
	CreateCircleCountModel circleCountModel;
	
	/**
	 * Built lazily by showMessageDialog, then reused for every later message.
	 */
	ConfirmDialog dialog;
	
	/**
	 * 是否从邀请中进入圈子
	 */
	private boolean fromInvite = false;
	
	/**
	 * Receives the response of each request sent by loadCircleDetail.
	 */
	ResponeHandler<CircleDetailModel> detailHandler = new CircleDetailLoadHandler(this);
	
	/**
	 * When true, onDestroy sends the circle-changed broadcast.
	 */
	boolean masterApplyPending = false;
	
	/**
	 * Reused for every request; loadCircleDetail clears it first, so only circleId is ever sent.
	 */
	private HashMap<String, String> params = new HashMap<String, String>();
	
	/**
	 * Registered in onCreate and unregistered in onDestroy; the calls must stay paired, since
	 * unregistering a receiver that was never registered throws IllegalArgumentException.
	 */
	private BroadcastReceiver receiver = new CircleDetailBroadcastReceiver(this);
	
	private void initFragment() {
		// The arguments copy circleId and fromPageType as they are now, so getIntentData must
		// already have filled them; replace removes any fragment already in R.id.fragment.
		homeFragment = new CircleHomeFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Bundle args = new Bundle();
		args.putString("circleId", circleId);
		args.putInt("fromPageType", fromPageType);
		homeFragment.setArguments(args);
		transaction.replace(R.id.fragment, homeFragment).commit();
	}
	
	/**
	 * 展示圈子详情页面
	 *@param context
	 *@param circleId
	 *@param fromType
	 *@param fromInvite
	 */
	public static void startCircleDetail(Context context, String circleId, int fromType, boolean fromInvite) {
		// The start methods put extras under the keys getIntentData reads; this one puts no
		// circleName, so that field arrives as null.
		Intent intent = new Intent(context, CircleDetailActivity.class);
		intent.putExtra("circleId", circleId);
		intent.putExtra("FROM_TYPE_KEY", fromType);
		intent.putExtra(CircleConstants.getFromInviteKey(), fromInvite);
		context.startActivity(intent);
	}
	
	/**
	 * Same extras as startCircleDetail plus the caller's intent flags; if those flags bring an
	 * existing instance forward, Android delivers the intent to onNewIntent instead.
	 */
	public static void startCircleDetailWithFlags(Context context, String circleId, int fromType, boolean fromInvite, int falgs) {
		Intent intent = new Intent(context, CircleDetailActivity.class);
		intent.addFlags(falgs);
		intent.putExtra("circleId", circleId);
		intent.putExtra("FROM_TYPE_KEY", fromType);
		intent.putExtra(CircleConstants.getFromInviteKey(), fromInvite);
		context.startActivity(intent);
	}
	
	/**
	 * 展示圈子详情页面
	 *@param context
	 *@param circleId
	 *@param circleName
	 *@param fromType
	 *@param fromInvite
	 */
	public static void startCircleDetailWithName(Context context, String circleId, String circleName, int fromType, boolean fromInvite) {
		Intent intent = new Intent(context, CircleDetailActivity.class);
		intent.putExtra("circleId", circleId);
		intent.putExtra("circleName", circleName);
		intent.putExtra("FROM_TYPE_KEY", fromType);
		intent.putExtra(CircleConstants.getFromInviteKey(), fromInvite);
		context.startActivity(intent);
	}
	
	/**
	 * 显示消息提示对话框
	 *@param message
	 */
	void showMessageDialog(String message) {
		// The dialog and its buttons are set up only on first use; later calls only swap the
		// message text.
		if (dialog == null) {
			dialog = new ConfirmDialog(this);
			dialog.setYesText(this.getString(R.string.affirm));
			dialog.setNoButton("取消", new CircleDetailCancelClickListener(this));
			dialog.setDismissListener(new CircleDetailDismissClickListener(this));
		}
		dialog.setContent(message);
		dialog.show();
	}
	
	void loadCircleDetail(boolean showLoading) {
		// TextUtils.isEmpty also covers null, which getIntentData stores when the circleId extra
		// is missing; then neither the hint nor the request happens.
		if (!TextUtils.isEmpty(circleId)) {
			if (showLoading) {
				LoadingHint.showHint(this);
			}
			
			params.clear();
			params.put("circleId", circleId);
			ApiRequests.getCircleDetail(params, detailHandler);
		}
	}
	
	/**
	 * 更新圈子详情
	 */
	final void updateUi() {
		// The model is handed over before reloadCircle so the reload reads the new data;
		// homeFragment and bottomView must already exist.
		homeFragment.setCircleModel(circleDetail);
		homeFragment.reloadCircle();
		updateBottomView();
		// Both branches refresh the status views; only an open circle also refreshes the filter
		// button.
		if(circleDetail.status == YoYoEnum.CircleState.Open.value) {
			homeFragment.updateStatusViews();
			homeFragment.updateFilterButton();
		} else {
			homeFragment.updateStatusViews();
		}
	}
	
	private void updateBottomView() {
		bottomView.setVisibility(View.VISIBLE);
		bottomView.bindCircle(circleDetail,fromPageType);
	}
	
	final void saveStaticData() {
		// Copies poster, portrait and description into static CircleStaticData fields, where they
		// outlive this activity instance.
		CircleStaticData.posterUrl = circleDetail.posterUrl;
		CircleStaticData.headUrl = circleDetail.portraitUrl;
		CircleStaticData.des = circleDetail.description;
	}
	
	final void resetMemberState() {
		// Returns the model and bottom bar to the non-member state: join state -1 and the bar
		// hidden until updateBottomView shows it again.
		circleDetail.memberType = YoYoEnum.CircleMemberType.NoMember.value;
		bottomView.setJoinState(-1);
		bottomView.setVisibility(View.GONE);
	}
	
	private void registerReceivers() {
		// One literal action plus three CircleConstants actions, all delivered to the same
		// receiver.
		IntentFilter filter = new IntentFilter("retirement_broadcast_receiver");
        filter.addAction(CircleConstants.getCircleChangedAction());
        filter.addAction(CircleConstants.getCircleDetailAction());
        filter.addAction(CircleConstants.getJoinedCircleAction());
        registerReceiver(receiver, filter);
	}
	
	private void unregisterReceivers() {
		unregisterReceiver(receiver);
	}
	
	/**
	 * 获取最新圈子创建次数
	 */
	final void loadCreateCircleCount() {
		// Sends no parameters; the result goes to countHandler.
		ApiRequests.getUserCircleSummary(null, countHandler);
	}
	
	ResponeHandler<CreateCircleCountModel> countHandler = new CircleCreateCountHandler(this);
	
	////////////////////////////////////life cycle////////////////////////////////////

	@Override
	@SuppressLint("NewApi")
	protected void bindData() {
		super.bindData();
		// Resets the shared statics so values left by an earlier detail screen do not carry into
		// this one.
		lastActivityResult = -1;
		needsRefresh = false;
		
		bottomView.setJoinState(3); 
		bottomView.setSourceType(fromPageType);
        if (fromInvite) {
        	// 从邀请进入且还不是成员时，自动处理加入
        	if (circleDetail.memberType <= YoYoEnum.CircleMemberType.NoMember.value) {
        		CircleActionManager.getInstance().init(getContext(), bottomView.getHandler());
            	CircleActionManager.getInstance().changeCircleState(0, 0, circleDetail.memberType, circleId);
        	}
        }
        
        homeFragment.setRefreshCallback(new CircleDetailRefreshCallback(this));
        // Stays hidden until updateBottomView shows it.
        bottomView.setVisibility(View.GONE);
        // Forces the bar to the full screen width; the cast requires its parent layout to be a
        // FrameLayout.
        int width = DisplayUtils.getScreenWidth();
        ((FrameLayout.LayoutParams)bottomView.getLayoutParams()).width = width;
        bottomView.setListener(new CircleDetailDelayedCallback(this));
        
        homeFragment.setNavigationListener(new CircleDetailEmptyCallback(this));
        homeFragment.setCircleListener(new CircleDetailSendTopicCallback(this));
        
        // Cleared here so onResume and onDestroy react only to a join made while this screen
        // exists.
        CircleConstants.joinedCircle = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_circledetail_yoyo);
		registerReceivers();
	}
	
	@Override
	public void onDestroy() {
		unregisterReceivers();
		// The flag is cleared before broadcasting, so a screen destroyed later does not send the
		// same joined broadcast again.
		if (CircleConstants.joinedCircle) {
			CircleConstants.joinedCircle = false;
			BroadcastUtil.sendBroadcast(this, CircleConstants.getJoinedCircleAction());
		}
		if (masterApplyPending) {
			BroadcastUtil.sendBroadcast(this, CircleConstants.getCircleChangedAction());
		}
		super.onDestroy();
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, the first one after creation included.
        homeFragment.reloadCircle();
        
        // A join flagged elsewhere is shown locally as Member without a new detail request.
        if (CircleConstants.joinedCircle) {
        	circleDetail.memberType = YoYoEnum.CircleMemberType.Member.value;
        	bottomView.bindCircle(circleDetail, fromPageType);
        }
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// These branches need a non-null data intent, but the fragment below receives every
		// result, including ones with null data.
		if (data != null) {
			if (requestCode == 8) {
				lastActivityResult = 16;
				circleDetail.setApplyMember(1);
				bottomView.bindCircle(circleDetail, fromPageType);
			} else if (requestCode == 36) {
				circleDetail.applyRoleTypes = null;
				
				// Each such result sets a new random UUID on the bottom view before rebinding.
				bottomView.setUuid(UUID.randomUUID().toString());
				bottomView.bindCircle(circleDetail, fromPageType);
			}
		}
		
		if (homeFragment != null) {
			homeFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
        // Only the action is read; the new intent's extras are not applied, so circleId and
        // fromPageType keep their earlier values. The steps match request code 36 in
        // onActivityResult.
        String action = intent.getAction();
        if ("applyCircleMaster".equals(action)) {
        	circleDetail.applyRoleTypes = null;
			bottomView.setUuid(UUID.randomUUID().toString());
			bottomView.bindCircle(circleDetail, fromPageType);
        }
	}
	
	////////////////////////////////////life cycle////////////////////////////////////
	
	@Override
	protected void findView() {
		super.findView();
		initFragment();
		bottomView = (ActivityBottomView)findViewById(R.id.bottom_view);
	}
	
	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		Bundle bundle = intent.getExtras();
		// With no extras, circleId stays "" and fromPageType stays 4; with extras, a missing key
		// gives null for the strings, 0 for fromPageType and false for fromInvite.
		if (bundle != null) {
        	circleId = bundle.getString("circleId");
        	circleName = bundle.getString("circleName");
        	fromPageType = bundle.getInt("FROM_TYPE_KEY");
        	fromInvite = bundle.getBoolean(CircleConstants.getFromInviteKey(), false);
        }
		
		CircleStaticData.init();
	}
	
	@Override
	protected void setListener() {
		super.setListener();
		bottomView.setCallback(new CircleDetailMemberChangeCallback(this));
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
    }
	
}
