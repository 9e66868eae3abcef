/*
 * Shows a circle's details as a settings list whose rows 0 to 6 are creator, manager team,
 * members, description, album, card or ranking, and liveness, with a join bar below.
 * loadSettingItems builds each row's label and icon, refreshSettingItems fills the right-hand text
 * from the loaded model, and onItemClick opens one screen per row. The intent's circleType decides
 * whether row 5 is a card (private) or a ranking (public). onActivityResult patches single rows in
 * place and sets dataChanged, which onDestroy turns into a circle-changed broadcast. It also
 * writes CircleDetailActivity's static lastActivityResult, so both detail screens share that
 * value.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.bean.CircleDetailModel;
import net.velrevo.yoyoapp.module.circle.bean.CircleStaticData;
import net.velrevo.yoyoapp.module.friend.activity.PersonalZoneActivity;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.settings.activity.BaseSettingActivity;
import net.velrevo.yoyoapp.module.settings.activity.CircleCreatorAuthorityActivity;
import net.velrevo.yoyoapp.module.settings.entity.CommonSettingItem;
import net.velrevo.yoyoapp.ui.ActivityBottomView;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.BroadcastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;
import net.velrevo.yoyoapp.util.YoYoEnum;
import net.velrevo.yoyoapp.util.YoYoEnum;

/**
 * 圈子详情，根据私密或公开类型展示不同内容
 */
public class CircleDetailActivity2 extends BaseSettingActivity implements View.OnClickListener {
    
	ActivityBottomView bottomView;
    private HashMap<String, String> params = new HashMap<String, String>();
    
    CircleDetailModel circleDetail = new CircleDetailModel();
    private String circleId = "";
    /**
     * Read from the intent, defaulting to private when absent; it picks the label array, the row 5
     * icon and row 5's text and click target.
     */
    int circleType = -1;
    /**
     * Overwritten in getIntentData, which defaults to 1 when the extra is missing.
     */
    int fromPageType = 4;
    
    /**
     * Set in onActivityResult when a child screen reports a change; read only in onDestroy.
     */
    boolean dataChanged = false;
    
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two must stay paired.
     */
    private BroadcastReceiver receiver = new CircleDetailReceiver(this);
    
    /**
     * Handles the response to loadCircleDetail's request.
     */
    ResponeHandler<CircleDetailModel> detailHandler = new CircleDetailHandler(this);
    
    /**
     * 启动圈子详情
     *@param context
     *@param circleId
     *@param fromPageType
     */
    @SuppressWarnings("static-access")
	public static void startCircleDetail(Context context, String circleId, int fromPageType) {
    	// Sends no circle type, so getIntentData falls back to private.
    	Intent intent = new Intent(context, CircleDetailActivity2.class);
    	intent.putExtra("circleId", circleId);
		intent.putExtra("FROM_TYPE_KEY", fromPageType);
    	context.startActivity(intent);
    }
    
    /**
     * 启动圈子详情
     *@param context
     *@param circleId
     *@param circleType
     *@param fromPageType
     *@param fromInvite
     */
    @SuppressWarnings("static-access")
	public static void startCircleDetailWithType(Context context, String circleId, int circleType, int fromPageType, boolean fromInvite) {
    	// Extras use the same keys getIntentData reads back.
    	Intent intent = new Intent(context, CircleDetailActivity2.class);
    	intent.putExtra("circleId", circleId);
    	intent.putExtra(CircleConstants.CIRCLE_TYPE_KEY, circleType);
		intent.putExtra("FROM_TYPE_KEY", fromPageType);
		intent.putExtra(CircleConstants.getFromInviteKey(), fromInvite);
    	context.startActivity(intent);
    }
    
    private void openCreatorAuthority() {
            // Reached from row 0 only for a public circle whose creator is the current user.
            CircleCreatorAuthorityActivity.start(this, circleId, circleDetail.hostId);
    }
    
    final void refreshBottomBar(int fromType) {
    	// When the model reports an application the bar is hidden; otherwise it is rebound using
    	// the fromPageType field and shown.
    	if (circleDetail.getIsApply()) {
    		bottomView.setVisibility(View.GONE);
    	} else {
    		bottomView.bindCircle(circleDetail, fromPageType);
    		bottomView.setVisibility(View.VISIBLE);
    	}
    }
    
    private void openManagerGroup() {
    	// Passes the viewer's member type, the circle type and whether a manager application
    	// exists.
    	ManagerGroupActivity.start(this, circleId, circleDetail.memberType, circleDetail.circleType, circleDetail.getIsApplyManager());
    }
    
    private void openAlbum() {
        Bundle b = new Bundle();
        b.putString("circleId", circleId);
        // The album is opened with ismanager fixed at 0, whatever the viewer's member type.
        b.putInt("ismanager", 0);
        ActivityLauncher.startActivityWithBundle(this, CircleAlbumActivity.class, false, b);
    }
    
    private void openRankingOrCard() {
        // A private circle opens the current user's member card with their alias; any other opens
        // the circle's ranking in its category.
        if (YoYoEnum.CircleType.PRIVATE.value == circleType) {
            CircleCardActivity.start(getContext(), 0, circleId, XmppUtils.getCurrentUserName(), "", circleDetail.userAlias, 1);
        } else {
            CircleRankingDetailActivity.launch(this, circleDetail.id, circleDetail.categoryId, circleDetail.categoryNameTwo, 12, 2);
        }
    }
    
    final void refreshSettingItems() {
    	// Rows are rebuilt first, so texts set below land on fresh items carrying the current
    	// labels.
    	loadSettingItems();
    	// Row 0 follows circleDetail.circleType from the loaded model, while row 5 below follows
    	// the intent's circleType.
    	if (circleDetail.circleType == YoYoEnum.CircleType.PRIVATE.getValue()) {
    		settingItems.get(0).rightString = circleDetail.creatorName;
    	} else {
    		// A public circle viewed by its creator shows "权限" in row 0, and onItemClick then
    		// opens the authority screen for the same condition.
    		if (XmppUtils.getCurrentUser().getUsername().equals(circleDetail.creatorId)) {
    			settingItems.get(0).rightString = "权限"; 
    		} else {
    			settingItems.get(0).rightString = circleDetail.creatorName;
    		}
    	}
    	// Counts render as number plus "人": managerTeamCount 5 gives "5人".
    	settingItems.get(1).rightString = circleDetail.managerTeamCount + "人";
    	settingItems.get(2).rightString = circleDetail.memberTeamCount + "人";
    	settingItems.get(3).rightString = circleDetail.description;
    	settingItems.get(4).rightString = circleDetail.albumCount + "";
    	if (circleType == YoYoEnum.CircleType.PRIVATE.value) {
    		settingItems.get(5).rightString = circleDetail.userAlias;
    	} else {
    		// For example categoryNameTwo "X" with weekRank 3 gives "XNo.3".
    		settingItems.get(5).rightString = circleDetail.categoryNameTwo + "No." + circleDetail.weekRank;
    	}
    	settingItems.get(6).rightString = circleDetail.liveness + "";
    	// One refresh after all seven rows are set.
    	adapter.notifyDataSetChanged();
    }
    
    final void saveStaticData() {
		CircleStaticData.posterUrl = circleDetail.posterUrl;
		CircleStaticData.headUrl = circleDetail.portraitUrl;
		CircleStaticData.des = circleDetail.description;
	}
    
    private void registerReceivers() {
		// Listens only for the literal action and circle changes, fewer actions than
		// CircleDetailActivity.
		IntentFilter filter = new IntentFilter("retirement_broadcast_receiver");
        filter.addAction(CircleConstants.getCircleChangedAction());
        registerReceiver(receiver, filter);
	}
	
	private void unregisterReceivers() {
		unregisterReceiver(receiver);
	}
    
    private void loadCircleDetail() {
		if (!TextUtils.isEmpty(circleId)) {
			// The hint is always shown when a request goes out; a null or empty circleId skips
			// both.
			LoadingHint.showHint(this);
			params.clear();
			params.put("circleId", circleId);
			ApiRequests.getCircleDetail(params, detailHandler);
		}
	}
    
    @Override
	public void loadSettingItems() {
		// Cleared first so repeated calls from refreshSettingItems do not stack duplicate rows.
		settingItems.clear();
		int[] ids = new int[]{R.drawable.quanzixiangqing_chuangjianzhe,
		   		  	    		   R.drawable.quanzixiangqing_guanlituandui,
		   		  	    		   R.drawable.quanzixiangqing_chengyuan,
		   		  	    		   R.drawable.quanzixiangqing_jianjie,
		   		  	    		   R.drawable.quanzixiangqing_xiangche,
		   		  	    		   R.drawable.quanzixiangqing_paihang,
		   		  	    		   R.drawable.quanzixiangqing_huoyuedu};
		String[] desces;
		Resources resources = getResources();
		// Only row 5's icon differs by type; the labels come from two different string arrays.
		if (circleType == YoYoEnum.CircleType.PRIVATE.value) {
			ids[5] = R.drawable.quanzixiangqing_mingpian;
			desces = resources.getStringArray(R.array.circledetail_private_content_array);
		} else {
			ids[5] = R.drawable.quanzixiangqing_paihang;
			desces = resources.getStringArray(R.array.circledetail_public_content_array);
			
		}
	     // The loop follows the label count, so each array must have at most seven entries to stay
	     // within ids; refreshSettingItems writes indices up to 6, so each needs exactly seven.
	     int length = desces.length;
	     CommonSettingItem item = null;
	     for (int i=0; i<length; i++) {
	    	 item = new CommonSettingItem();
	    	 item.leftString = desces[i];
	    	 item.leftResId = ids[i];
	    	 item.rightString = "";
	    	 item.isSelected = 0;
	    	 // Every row starts with empty right text, not selected, and the same right icon until
	    	 // refreshSettingItems fills it.
	    	 item.rightResId = R.drawable.rukou;
	    	 settingItems.add(item);
	     }
	}
    
    @Override
	public void onItemClick(int position) {
		// A position outside 0 to 6 matches no case and does nothing.
		if (circleDetail != null) {
			switch (position) {
			// 创建者/权限
			case 0:
				// Uses the same creator test as refreshSettingItems, so the screen opened matches
				// the text row 0 shows.
				if(circleDetail.circleType == YoYoEnum.CircleType.PRIVATE.value){
					PersonalZoneActivity.start(this,
							circleDetail.creatorId);
				}else{
					if (XmppUtils.getCurrentUser().getUsername()
							.equals(circleDetail.creatorId)) {
						openCreatorAuthority();
					} else {

						PersonalZoneActivity.start(this,
								circleDetail.creatorId);
					}
				}
				break;
			case 1:
				openManagerGroup();
				break;
			// 成员
			case 2:
				CircleMemberListActivity2.start(this, circleDetail.id,
						circleDetail.circleType);
				break;
			case 3:
				// 简介
				CircleDescriptionActivity.start(this, circleDetail.description);
				break;
			// 相册
			case 4:
				openAlbum();
				break;
			case 5:
				// 名片或排行
				openRankingOrCard();
				break;
			// Passes liveness together with the topic and activity counts.
			case 6:
				// 活跃度
				CircleVitalityActivity.launch(this, circleDetail.liveness,
						circleDetail.topicCount, circleDetail.activityCount);
				break;
			}
		}
	}
    
    
    @Override
	public void initHeaderIds() {
		headerIds = new Integer[] { 3, 3, 1 };
	}
    
    ////////////////////////////////////life cycle////////////////////////////////////
    
    @Override
    @SuppressLint("NewApi")
    protected void bindData() {  
    	super.bindData();
        // Join state 1 here, against 3 in CircleDetailActivity; the detail request starts at once.
        setTitle(getString(R.string.circle_detail));
        bottomView.setJoinState(1);
        bottomView.setSourceType(fromPageType);
        loadCircleDetail();
    }
    
    @Override
    protected void findView() {
    	super.findView();
    	// Both views must be assigned here, since bindData and setListener dereference them.
    	listView = (ListViewWithoutScroll)findViewById(R.id.listview);
    	bottomView = (ActivityBottomView)findViewById(R.id.bottom_view);
    }
    
    @Override
    protected void getIntentData(Intent intent) {
    	super.getIntentData(intent);
    	// Missing extras give a private type, a null circleId that makes loadCircleDetail skip its
    	// request, and fromPageType 1.
    	circleType = intent.getIntExtra(CircleConstants.CIRCLE_TYPE_KEY, YoYoEnum.CircleType.PRIVATE.value);
    	circleId = intent.getStringExtra("circleId");
    	fromPageType = intent.getIntExtra("FROM_TYPE_KEY", 1);
    	CircleStaticData.init();
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_circledetail2_yoyo);
		registerReceivers();
	}
    
    @Override
	public void onDestroy() {
		unregisterReceivers();
		// The joined broadcast goes out only for entry page type 8, and clearing the flag first
		// means it is sent once.
		if (fromPageType == 8 && CircleConstants.joinedCircle) {
			CircleConstants.joinedCircle = false;
			BroadcastUtil.sendBroadcast(this, CircleConstants.getJoinedCircleAction());
		}
		if (dataChanged) {
			BroadcastUtil.sendBroadcast(this, CircleConstants.getCircleChangedAction());
		}
		super.onDestroy();
	}
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null){
			// All four extras default to -1, so dataChanged is set only when a child screen sent
			// one of them or itemViewType equals Topic.
			int itemViewType = data.getIntExtra("itemViewType", -1);
			int operateType = data.getIntExtra("operateType", -1);
			int endActivity = data.getIntExtra("endActivity", -1);
			int tipActivity = data.getIntExtra("tipActivity", -1);
			if (itemViewType == YoYoEnum.TopicContentType.Topic.getValue() || operateType > -1 || endActivity > -1 || tipActivity > -1) {
				dataChanged = true;
			}
			
			// Writes CircleDetailActivity's static lastActivityResult, which that screen's
			// bindData resets to -1.
			if (requestCode == 16) {
				CircleDetailActivity.lastActivityResult = 16;
				circleDetail.setApplyMember(1);
				circleDetail.memberType = YoYoEnum.CircleMemberType.NoMember.value;
				bottomView.bindCircle(circleDetail, fromPageType);
			} else if (requestCode == 36) {
				circleDetail.applyRoleTypes = null;
				bottomView.bindCircle(circleDetail, fromPageType);
			} else if (requestCode == 8) {
				if (circleType == YoYoEnum.CircleType.PRIVATE.value) {
					CircleDetailActivity.lastActivityResult = 16;
					circleDetail.userAlias = data.getStringExtra("circle_card");
					settingItems.get(5).rightString = circleDetail.userAlias;
					adapter.notifyDataSetChanged();
				}
			} else if (requestCode == 41) {
				// A missing extra gives 0, shown as "0人".
				int managerCount = data.getIntExtra("managerCount", 0);
				settingItems.get(1).rightString = managerCount + "人";
				adapter.notifyDataSetChanged();
			}
		
			// Read whatever the request code: 43 sets applyRoleType to 2, 44 resets it to 0.
			int operateCode = data.getIntExtra("operateCode", -1);
			if (operateCode == 43) {
				 circleDetail.applyRoleType = 2;
			} else if (operateCode == 44) {
				circleDetail.applyRoleType = 0;
				// applyRoleTypes may be null, since request 36 sets it to null. Role 2 is
				// cleared only if it is present.
				if (circleDetail.applyRoleTypes != null && circleDetail.applyRoleTypes.contains(new Integer(2))) {	
					circleDetail.applyRoleTypes.clear();
				}
			} 
			// Each value is applied only when usable: counts of at least 1, a non-empty
			// description, a positive deletion count and a non-empty card, so an absent extra
			// leaves the row unchanged.
			if (resultCode == 567) {
				int circleMemberCount = data.getIntExtra("circleMemberCount", 0);
				int circleManagerCount = data.getIntExtra("circleManagerCount", 0);
				if (circleMemberCount >= 1 || circleManagerCount >= 1) {
					if (circleManagerCount >= 1) {
						circleDetail.managerTeamCount = circleManagerCount;
						settingItems.get(1).rightString = circleDetail.managerTeamCount + "人";
					}
					if (circleMemberCount >= 1) {
						circleDetail.memberTeamCount = circleMemberCount;
						settingItems.get(2).rightString = circleDetail.memberTeamCount + "人";
					}
						
				}
				String circleDesces = data.getStringExtra("circleDesc");
				if (!TextUtils.isEmpty(circleDesces)) {
					circleDetail.description = circleDesces;
					settingItems.get(3).rightString = circleDetail.description;
				}
				int deleteCount = data.getIntExtra("deletedImagesCount", 0);
				if (deleteCount > 0) {
					// albumCount is a string that is parsed, reduced and turned back into text:
					// "10" with 3 deleted gives "7". It must hold a decimal integer, or
					// Integer.valueOf throws NumberFormatException.
					circleDetail.albumCount = (Integer.valueOf(circleDetail.albumCount) - deleteCount) + "";
					settingItems.get(4).rightString = circleDetail.albumCount;
				}
				String myCircleCard = data.getStringExtra("myCircleCard");
				if(!TextUtils.isEmpty(myCircleCard)) {
					// The card is taken only for a private circle whose memberType lies strictly
					// between Member and RescManager.
					if (circleType == YoYoEnum.CircleType.PRIVATE.value && 
						circleDetail != null && 
						circleDetail.memberType > YoYoEnum.CircleMemberType.Member.value && 
						circleDetail.memberType < YoYoEnum.CircleMemberType.RescManager.value) {
							circleDetail.userAlias = myCircleCard;
							settingItems.get(5).rightString = circleDetail.userAlias;
					}
				}
				// One refresh covers every row changed in this block.
				adapter.notifyDataSetChanged();
			}
		}
	}
    
    ////////////////////////////////////life cycle////////////////////////////////////
    
    
	@Override
	protected void setListener() {
		super.setListener();
		// Clicks on the bottom bar go to this activity as its View.OnClickListener.
		bottomView.setOnClickListener(this);
	}
	
}
