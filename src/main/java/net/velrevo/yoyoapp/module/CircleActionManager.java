/*
 * Runs circle, member, topic, post and comment management actions for the app. Menu and dialog
 * entry points first store the target's list position and ids in shared fields. Request methods
 * then show a loading hint and send a parameter map through ApiRequests or YoYoClient, with a
 * response handler bound to this manager. Each map carries the position, so the handler can report
 * back through sendMessage and its wrappers, which post a Message to the Handler given to init.
 * One shared instance comes from getInstance, and init must run first, because requests use its
 * context and messages are dropped while the handler is null.
 */
package net.velrevo.yoyoapp.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.common.send.sendsystem.SSTM;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.ChoiceDialog2;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.ListPopupMenu;
import net.velrevo.yoyoapp.util.StringUtils;

public class CircleActionManager {
    private ListPopupMenu popupMenu;
    private Handler handler;
    ConfirmDialog dialog;
    private Context context;
    /**
     * List position of the item the latest menu or dialog targets; the show methods write it and
     * the listeners and executeOperation read it after the user confirms.
     */
    int operatePosition = 0;
    /**
     * Only showPopupMenu sets this field; requestAttendance sends this stored value rather than
     * taking a group position parameter.
     */
    int groupPosition = 0;
    /**
     * These target fields have no fixed meaning: each show method fills them from its own
     * arguments, and the readers must match that layout. For example, showManageMenu puts its
     * cirCleId argument into creatorName and its userId argument into circleId.
     */
    String memberId;
    String operateName;
    String creatorName;
    String displayName;
    String circleId;
    String targetId;
    ChoiceDialog2 listDialog;
    /**
     * Chooses the report URL in requestRecordAction; only showManageMenu sets it, so it keeps the
     * value from the last manage menu shown.
     */
    private boolean hasRecordId = false;
    /**
     * Holds the titles shown by popupMenu; it is recreated together with the popup and refilled on
     * every show.
     */
    private List<String> selectedItems;
    /**
     * Created on the first getInstance call and returned on every later call, so all callers share
     * the target fields above.
     */
    private static CircleActionManager instance;
    public static boolean enabled = false;
    /** Set when a member action succeeded, so the member list reloads when shown again. */
    public static boolean needReloadMembers = false;
    /**
     * Bound to this instance, so retirement broadcasts end in this manager's transferCircleOwner.
     */
    public BroadcastReceiver retirementReceiver = new RetirementReceiver(this);

    public static CircleActionManager getInstance() {
        if (instance == null) {
            instance = new CircleActionManager();
        }
        return instance;
    }

    /**
     * A later call replaces both values, so results of requests still in flight are posted to the
     * newest handler.
     */
    public void init(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * An empty groupId returns before the loading hint is shown, so no hint is left on screen. An
     * operationType of 0 or below joins with CircleActionHandler, while 1 or above quits with
     * CircleOpHandler.
     */
    public void changeCircleState(int groupPosition,int position,int operationType, String groupId) {
        if(TextUtils.isEmpty(groupId)){
            return;
        }
        LoadingHint.showHint(context);
        HashMap<String, String> map = new HashMap<String, String>();
        map.clear();
        // Positions travel as strings in the request map, because handlers get this map back as
        // extra data and parse them (PostOperateHandler uses Integer.valueOf).
        map.put("groupPosition", groupPosition+"");
        map.put("position", position + "");// 保存当前position.
        map.put("circleId", groupId);
        if(operationType<=0){
            ApiRequests.joinCircle(
                    map, new CircleActionHandler(this));

        }else{
            ApiRequests.quitCircle(
                    map, new CircleOpHandler(this));

        }


    }
    /**
     * 设置群成员的管理员状态
     */
    public void setMemberManageType(int groupPosition,final int position,final String groupId,final String buserId,int manageType) {
        // manageType is sent unchanged; handleCircleOperation passes 2 for operation 2 and 3 for
        // operation 6.
        LoadingHint.showHint(context);
        HashMap<String, String> map = new HashMap<String, String>();
        map.clear();
        map.put("groupPosition", groupPosition + "");
        map.put("position", position + "");
        map.put("circleId", groupId);
        map.put("buserId", buserId);
        map.put("manageType", manageType + "");
        ApiRequests.hostManageCircleManager(map, new ManageBuserHandler(this));

    }

    /**
     * Sends a report decision about a member. Without hasRecordId the groupId argument stays as
     * recordId and goes to managerProcessCircleReport. With hasRecordId, recordId is replaced by
     * the circleId field (whatever the last show call stored there) and the request goes to
     * dealWithReport.
     */
    public void requestRecordAction(final int position, int operationType, String buserId,
                                    String groupId,final boolean needLoadingAnim) {
        LoadingHint.showHint(context);
        HashMap<String, String> map = new HashMap<String, String>();
        map.clear();
        map.put("type", operationType + "");
        map.put("", buserId);
        map.put("recordId", groupId);
        map.put("objectId", buserId);
        map.put("position", position + "");// 保存当前position
        String restUrl = ApiUrls.managerProcessCircleReport();
        if(hasRecordId){
            map.put("recordId",circleId);
            restUrl = ApiUrls.dealWithReport();
        }else{
            restUrl = ApiUrls.managerProcessCircleReport();
        }
         YoYoClient.startRequestHadId(restUrl, map, new RecordActionHandler(this,
                needLoadingAnim));
    }

    /**
     * The request URL is the targetId field, not a fixed endpoint. executeOperation case 25 calls
     * this with circleId as the topic id, both values set earlier by showConfirmDialog.
     */
    public void requestTopicAction(int position, String topicId) {
        LoadingHint.showHint(context);
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("topicId", topicId);
        paramMap.put("position", position + "");// 保存当前position
    	YoYoClient.startRequestHadId(targetId, paramMap, new TopicActionHandler(this));
    }


    /**
     * Posts to addUserFavorite; objectType says what kind of object objectId is and type says
     * which operation to apply.
     */
    public void requestObjectOperation(int postion, String objectId,
                                        int type, int operatingType) {
        LoadingHint.showHint(context);
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("objectId", objectId);
        paramMap.put("objectType", type + "");
        paramMap.put("type", operatingType + "");
        paramMap.put("position", postion + "");// 保存当前position
        YoYoClient.startRequestHadId(ApiUrls.addUserFavorite(), paramMap, new FavoriteHandler(this));
    }

    public void requestPostOperation(int position, String postId, String type) {
        LoadingHint.showHint(context);
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("postId", postId);
        paramMap.put("position", position + "");// 保存当前position
        paramMap.put("type", type);
        YoYoClient.startRequestHadId(ApiUrls.reportTopicPost(), paramMap,new PostOperateHandler(this));

    }

    /**
     * The same comment id is sent under both commentId and postCommentId.
     */
    public void requestCommentOperation(int operatePosition, String commentId, String type) {
        LoadingHint.showHint(context);
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("commentId", commentId);
        paramMap.put("postCommentId", commentId);
        paramMap.put("position", operatePosition + "");// 保存当前position
        paramMap.put("type", type);
        YoYoClient.startRequestHadId(ApiUrls.reportTopicComment(),paramMap, new CommentActionHandler(this));
    }

    /**
     * handleMenuItemClick calls this with manageType "1" for menu id 8 and "2" for menu id 9,
     * passing the stored memberId as recordId and operateName as username.
     */
    public void requestManageRecord(final int position, final String objectId,
                                     final String username, final String manageType) {
        LoadingHint.showHint(context);
        final HashMap<String, String> map = new HashMap<String, String>();
        map.clear();
        map.put("recordId", objectId);
        map.put("username", username);
        map.put("manageType", manageType);
        map.put("position", position + "");// 保存当前position
        ApiRequests.manageJoinApply(map, new ManageRecordHandler(this));

    }


    public void requestAttendance(int position, String groupId, String buserId, String day) {

        LoadingHint.showHint(context);
        HashMap<String, String> map = new HashMap<String, String>();
        map.clear();
        map.put("circleId", groupId);
        map.put("day", day);
        map.put("buserId", buserId);
        // Reads the groupPosition field, so the value comes from the last showPopupMenu call.
        map.put("groupPosition", groupPosition + "");
        map.put("position", position + "");// 保存当前position.
        ApiRequests.silenceNormalMember(map, new DayActionHandler(this));

    }

    public void requestCircleByType(String groupId,int type) {
        LoadingHint.showHint(context);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("circleId", groupId);
        paramsMap.put("type", String.valueOf(type));
        ApiRequests.manageApplyManager(paramsMap, new CircleTypeListCallback(this));

    }

    /**
     * Only operationType 38 sends type "1"; every other value sends "2".
     */
    public void requestCircleJoin(int operatePosition,int operationType, String circleId) {
        LoadingHint.showHint(context);
        Map<String, String> paramsMap = new HashMap<String, String>();
        if(operationType== 38){
            paramsMap.put("type", "1");
        }else{
            paramsMap.put("type", "2");
        }
        paramsMap.put("circleId", circleId);
        paramsMap.put("position", operatePosition + "");
        YoYoClient.startRequestHadId(ApiUrls.manageInvite(), paramsMap, new CircleTypeCallback(this));

    }

    /**
     * The caller supplies the URL, so this one path serves any comment action that takes commentId
     * and position.
     */
    public void requestCommentAction(String commentId,String requestUrl,int operatePosition) {
        LoadingHint.showHint(context);
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("commentId", commentId);
        paramMap.put("position", operatePosition + "");// 保存当前position
        YoYoClient.startRequestHadId(requestUrl, paramMap, new CommentFavorHandler(this));

    }
    public void requestPostAction(String requestUrl,String postId, int operatePosition) {
        LoadingHint.showHint(context);
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("postId", postId);
        paramMap.put("position", operatePosition + "");// 保存当前position
        YoYoClient.startRequestHadId(requestUrl, paramMap, new PostActionHandler(this));


    }
    /**
     * Like requestPostAction, but also sends the caller's operate value and reports through
     * PostFavoriteHandler.
     */
    public void requestPostOperate(String requestUrl,String operate, String postId, int operatePosition) {
        LoadingHint.showHint(context);
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("operate", operate);
        paramMap.put("postId", postId);
        paramMap.put("position", operatePosition + "");// 保存当前position
        YoYoClient.startRequestHadId(requestUrl, paramMap, new PostFavoriteHandler(this));

    }


    /**
     * Reports with groupPosition 0 and leaves CircleConstants.needRefresh untouched.
     */
    void sendGroupMessage(int position, int type, int code, String msgObj){
        sendMessage(0, position, type, code, msgObj);

    }
    /**
     * Reports with groupPosition 0 but first updates CircleConstants.needRefresh from the code.
     */
    void sendCircleOperation(int position, int type, int code, String msgObj){
        updateStateAndSend(0, position, type, code, msgObj);
    }
    // 按操作码设置圈子状态标记后再发送消息
    void updateStateAndSend(int groupPosition, int position, int type, int code, String msgObj){
        // Codes 0, 1, 2, 5, 8 and 12 set the refresh flag, and any other code clears it. For
        // example, PostOperateHandler's success path reports code 28, which sets needRefresh to
        // false.
        if(code==12||code==0||code==8||code==2||code==5||code==1){
            CircleConstants.needRefresh =true;
        }else{
            CircleConstants.needRefresh =false;
        }
        sendMessage(groupPosition, position, type, code, msgObj);
    }
    /**
     * Nothing is sent while handler is null. Otherwise what is the operation code, arg1 the
     * position, arg2 the type or state, and the Bundle holds groupPosition and the id string.
     */
    final void sendMessage(int groupPosition,int position,int type,int code,String msgObj){
        if (handler != null) {
            Message message = new Message();
            message.what = code;
            message.arg1 = position;
            message.arg2 = type;
            // 用 object 存入值
            Bundle bundle = new Bundle();
            bundle.putInt("groupPosition", groupPosition);
            bundle.putString("id", msgObj);
            message.obj = bundle;
            handler.sendMessage(message);
        }

    }

    /**
     * Always asks for the loading animation.
     */
    public void manageMember(int position, int operationType, String buserId, String groupId) {
        requestRecordAction(position, operationType, buserId, groupId, true);
    }


    /**
     * Also called by RetirementReceiver with position 0. The circle id and the new creator's user
     * id go to transferCircleCreator, and the result goes to IdPositionHandler.
     */
    public void transferCircleOwner(int position,String circleId,String userId) {
        LoadingHint.showHint(context);
        HashMap<String, String> map = new HashMap<String, String>();
        map.clear();
        map.put("position", String.valueOf(position));
        map.put("newCreator", userId);
        map.put("circleId", circleId);
        map.put("",XmppUtils.getCurrentUserName());
        ApiRequests.transferCircleCreator(map, new IdPositionHandler(this));

    }

    public void requestCircleSetting(String circleId,String groupId) {
        LoadingHint.showHint(context);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("circleId", circleId);
        paramsMap.put("type", "0");
        // groupId is stored under the key SSTM gives for request codes, not under a plain
        // parameter name.
        paramsMap.put(SSTM.getRequestCodeKey(), groupId);
        YoYoClient.startRequestHadId(ApiUrls.updateCircleTags(), paramsMap, new CircleSettingHandler(this));

    }

    /**
     * Only circleId is sent, and the request goes through cancelApplyJoin.
     */
    public void requestCircleInfo(String circleId,int position) {
        LoadingHint.showHint(context);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("circleId", circleId);
        ApiRequests.cancelApplyJoin(paramsMap, new CircleInfoCallback(this));
    }

    /**
     * Sends the current XMPP user name with the circle id to managerResign; handleCircleOperation
     * routes operation 41 here.
     */
    public void requestCircleUser(int groupPosition,int operatePosition, String circleId) {
        LoadingHint.showHint(context);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("groupPosition", groupPosition + "");
        map.put("position", operatePosition + "");// 保存当前position.
        map.put("circleId", circleId);	//圈子id
        map.put("",XmppUtils.getCurrentUserName());
        ApiRequests.managerResign(map, new IdOpHandler(this));
    }

    /**
     * Stores groupId in circleId, buserId in targetId and the position, which ConfirmCallback
     * reads later through executeOperation. For example, CircleMenuItemListener case 26 passes a
     * post id as groupId and a URL as buserId. Confirming then runs requestPostAction(targetId,
     * circleId, operatePosition).
     */
    public void showConfirmDialog(Context context, int operationType, String tips, int positon,String groupId,String buserId) {
        circleId=groupId;
        targetId=buserId;
        operatePosition = positon;
        // The dialog is rebuilt only when missing or tied to another Context; the yes button is
        // replaced on every call so it carries the current operationType.
        if (dialog == null || context != dialog.getContext()) {
            dialog = new ConfirmDialog(context);
            dialog.setNoButton("", new DismissClickListener(this));
        }
        dialog.setYesButton(context.getResources().getString(R.string.affirm), new ConfirmCallback(this,operationType));
        dialog.setContent(tips);
        dialog.show();
    }
    /**
     * Fills the target fields for CircleMenuItemListener: cirCleId goes into creatorName and
     * userId into circleId. The listener's case 10 then sends creatorName as the member and
     * circleId as the group.
     */
    public void showManageMenu(View view, List<Integer> items,int operatePosition, String buserId,String displayName,String operateName,String cirCleId,String userId,boolean hasRecordId) {

        this.operatePosition = operatePosition;
        memberId=buserId;
        this.operateName=operateName;
        this.displayName = displayName;
        this.creatorName = cirCleId;
        circleId = userId;
        this.hasRecordId = hasRecordId;
        // The click listener is attached only when the popup is created. A popup reused in the
        // same Context keeps the listener of whichever show method created it.
        if (popupMenu == null || view.getContext() != popupMenu.getContentView().getContext()) {
            selectedItems = new ArrayList<String>();
            popupMenu = new ListPopupMenu(view.getContext());
            popupMenu.setOnItemClickListener(new CircleMenuItemListener(this));
        }
        StringUtils.fillItemTitles(selectedItems, items);
        // Item ids go in with the titles, and the listeners switch on the id they receive rather
        // than on the row position.
        popupMenu.setItems(selectedItems,items);
        popupMenu.showToLeftOf(view);

    }

    /**
     * The groupId argument is kept in operateName, and the state argument is not stored.
     */
    public void showMuteDialog(Context context, int position, String buserId, String groupId, String state) {
        this.operatePosition = position;
        memberId = buserId;
        this.operateName=groupId;
        // The same ConfirmDialog is shared with the other dialog methods, so only the most recent
        // yes action and text apply.
        if (dialog == null || context != dialog.getContext()) {
            dialog = new ConfirmDialog(context);
            dialog.setNoButton("", new DismissClickListener(this));
        }
        dialog.setYesButton(context.getResources().getString(R.string.affirm),muteClickListener);
        dialog.setContent("是否取消禁言?");
        dialog.show();
    }

    /**
     * Operation 2 sets manageType 2, operation 6 sets manageType 3, 7 removes the member and 41
     * resigns; any other code does nothing.
     */
    public void handleCircleOperation(Context context, int operationType, int groupPosition, int position, String circleId, String buserId) {
        switch (operationType) {
            case 2:
                setMemberManageType(groupPosition, position, circleId,buserId,2);
                break;
            case 6:
                setMemberManageType(groupPosition, position, circleId,buserId,3);
                break;
            case 7:
                requestMemberDelete(groupPosition, position, circleId,buserId);
                break;
            case 41:
                requestCircleUser(groupPosition, position, circleId);
                break;
            default:
                break;
        }
    }

    public void requestMemberDelete(int groupPosition, int position, String groupId, String buserId) {
        LoadingHint.showHint(context);
        HashMap<String, String> map = new HashMap<String, String>();
        map.clear();
        map.put("groupPosition", groupPosition + "");
        map.put("position", position + "");// 保存当前position.
        map.put("circleId", groupId);
        map.put("buserId", buserId);

        // Sends the request to kickOutMember; the result goes to BuserActionHandler.
        ApiRequests.kickOutMember(map, new BuserActionHandler(this));

    }

    /**
     * handleMenuItemClick case 42 calls this with memberId as groupId and operateName as buserId.
     */
    public void requestMemberAction(int groupPosition, int position, String groupId, String buserId) {
        LoadingHint.showHint(context);
        HashMap<String, String> map = new HashMap<String, String>();
        map.clear();
        map.put("groupPosition", groupPosition + "");
        map.put("position", position + "");// 保存当前position.
        map.put("circleId", groupId);
        map.put("buserId", buserId);
        ApiRequests.hostRejectApplyManager(map,new BuserOpHandler(this));
    }

    public void showListDialog(Context context, int position, String buserId, String operateId) {
        operatePosition = position;
        memberId = buserId;
        operateName = operateId;
        // The choice dialog is built and shown only when missing or the Context differs; a second
        // call with the same Context changes the fields but does not show it again.
        if (listDialog == null || context != listDialog.getContext()) {
            listDialog = new ChoiceDialog2(context);
            listDialog.setItems(new String[] {
                            "", "", ""
            });
            listDialog.setOnItemClickListener(new PopupItemClickListener(this));
            listDialog.show();
        }
    }

    public void handleTopicOperation(Context context, int operatePosition, int operationType,
                                     String cirCleId, String userId, String operateId, boolean needConfirm) {
        // Only operation 25, when needConfirm is true, stops here to ask first; the confirm step
        // runs ConfirmDialogListener with the same arguments.
        if (isDeleteOperation(operationType) && needConfirm) {
            String text = null;
            switch (operationType) {
                case 18:
                case 22:
                    text = "是否取消加精？";
                    break;
                case 20:
                case 24:
                    text = "是否取消置顶？";
                    break;
                case 25:
                    text = "是否删除话题？";
                    break;
                default:
                    break;
            }
            showOperateDialog(context, text, operatePosition, operationType, cirCleId, userId, operateId);
            return;
        }

            LoadingHint.showHint(context);
            HashMap<String, String> map = new HashMap<String, String>();
            // cirCleId is sent as both topicId and activityId, and userId as circleId, so one map
            // serves both topic and activity endpoints.
            map.put("topicId", cirCleId);
            map.put("activityId", cirCleId);
            map.put("circleId", userId);
            map.put("position", operatePosition + "");// 保存当前position
            map.put("creator", operateId);
            // operatorCode and position are read back from this map by handleOperationMap after
            // ResponseForwardHandler calls updateLocalPostForwardCount.
            map.put("operatorCode", operationType + "");
             map.put("",cirCleId);
            String restUrl = null;
            // Paired codes choose one endpoint and a 1 or 0 flag: 17/18 highlight, 19/20 top,
            // 21/22 activity digest, 23/24 activity top. Code 25 deletes and 30 reports with
            // reportreason 0.
            switch (operationType) {
                case 17:
                    map.put("operate", "1");
                     restUrl= ApiUrls.setHighlight();
                    break;
                case 18:
                    map.put("operate", "0");
                    restUrl= ApiUrls.setHighlight();
                    break;
                case 19:
                    map.put("operate", "1");
                    restUrl= ApiUrls.setTop();
                    break;
                case 20:
                    map.put("operate", "0");
                    restUrl= ApiUrls.setTop();
                    break;
                case 21:
                    map.put("isdigest", "1");
                    restUrl= ApiUrls.setActivityDigest();
                    break;
                case 22:
                    map.put("isdigest", "0");
                    restUrl= ApiUrls.setActivityDigest();
                    break;
                case 23:
                    map.put("isontop", "1");
                   restUrl=  ApiUrls.setActivityTop();
                    break;
                case 24:
                    map.put("isontop", "0");
                   restUrl=  ApiUrls.setActivityTop();
                    break;
                case 25:
                	 restUrl= ApiUrls.deleteTopic();
                	 break;
                case 30:        // 举报
                    map.put("reportreason", "0");
                    restUrl= ApiUrls.reportActivity();
                    break;
                case 35:
                    map.put("reportreason", "0");
                    break;
                default:
                    break;
            }
            YoYoClient.startRequestHadId(restUrl, map, new ResponseForwardHandler(this));


    }

    /**
     * Only code 25 counts, so this is the only operation that handleTopicOperation can stop to
     * confirm.
     */
    private boolean isDeleteOperation(int operation){
    	return operation == 25;
    }



    public void showOperateDialog(Context context2, String text, int operatePositions,
                                  final int operationType, String activityId, String topiposition, final String operateOBJ) {
        if (dialog == null || context2 != dialog.getContext()) {
            dialog = new ConfirmDialog(context2);
            dialog.setYesText(context2.getResources().getString(R.string.affirm));
            dialog.setNoButton("", new DismissClickListener(this));
        }
        // The yes listener is replaced on every call, so it carries this call's position, type and
        // ids.
        dialog.setYesListener(new ConfirmDialogListener(this,context2, operatePositions,operationType,activityId,topiposition,operateOBJ));
        dialog.setContent(text);
        dialog.show();

    }
    /**
     * The caller's listener decides what confirming does; the dialog is reused under the same
     * Context rule as the other dialogs.
     */
    public void showClickDialog(Context context2, String text, View.OnClickListener listner) {
        if (dialog == null || context2 != dialog.getContext()) {
            dialog = new ConfirmDialog(context2);
            dialog.setYesText(context2.getResources().getString(R.string.affirm));
            dialog.setNoButton("", new DismissClickListener(this));
        }
        dialog.setYesListener(listner);
        dialog.setContent(text);
        dialog.show();

    }

    void handleOperationMap(int operationType, Object objectItem) {
        // 传递进来的是一个map
        Map<String, String> map = (Map<String, String>) objectItem;
        // Both values must be in the map; Integer.parseInt throws NumberFormatException when a key
        // is missing, because get then returns null.
        int operatePosition = Integer
                .parseInt(map.get("position"));
        int operatorCode = Integer.parseInt(map.get("operatorCode"));
        String userId = map.get("");


        // The operatorCode from the map becomes message.what and the handler's state becomes arg2.
        sendGroupMessage(operatePosition, operationType, operatorCode, userId);
    }

    /**
     * Does nothing when items is null. Here creatorId is stored in circleId, displayName in
     * targetId and groupId in displayName.
     */
    public void showPopupMenuWithOffset(View anchor, List<Integer> items, int operatePosition, String buserId, String creatorId,
                              String displayName, String objectNameName, String groupId,int offSet) {
        if (items != null) {
            this.operatePosition = operatePosition;
            memberId = buserId;
            circleId = creatorId;
            targetId=displayName;
            this.operateName = objectNameName;
            this.displayName=groupId;

            if (popupMenu == null || anchor.getContext() != popupMenu.getContentView().getContext()) {
                selectedItems = new ArrayList<String>();
                popupMenu = new ListPopupMenu(anchor.getContext());
                popupMenu.setOnItemClickListener(new PopupDismissCallback(this));
            }
            StringUtils.fillItemTitles(selectedItems, items);
            popupMenu.setItems(selectedItems,items);
            // offSet 0 shows the menu at the right edge using dimension a_11. offSet -1 also
            // shifts it by a_15. Any other value places it left of the anchor.
            if(offSet==0){
                popupMenu.showAtRightEdge(anchor,(int)anchor.getContext().getResources().getDimension(R.dimen.a_11));
            }else if(offSet==-1){
                popupMenu.showAtRightEdgeShifted(anchor,(int)anchor.getContext().getResources().getDimension(R.dimen.a_11),
                        (int)anchor.getContext().getResources().getDimension(R.dimen.a_15));
            }else{
                popupMenu.showToLeftOf(anchor);
            }

        }
    }


    /**
     * The only show method that sets groupPosition, which requestAttendance and the member confirm
     * listeners read.
     */
    public void showPopupMenu(View anchor, List<Integer> items, int groupPosition, int operatePosition,String buserId,
                              String objectNameName, String groupId) {
        if (items != null) {
            this.groupPosition = groupPosition;
            this.operatePosition = operatePosition;
            memberId = buserId;
            this.operateName = objectNameName;
            this.displayName=groupId;

            if (popupMenu == null || anchor.getContext() != popupMenu.getContentView().getContext()) {
                selectedItems = new ArrayList<String>();
                popupMenu = new ListPopupMenu(anchor.getContext());
                // PopupItemListener is given the operatePosition of the call that created the
                // popup; later calls in the same Context update only the field.
                popupMenu.setOnItemClickListener(new PopupItemListener(this,operatePosition));
            }
            StringUtils.fillItemTitles(selectedItems, items);
            popupMenu.setItems(selectedItems,items);
            popupMenu.showToLeftOf(anchor);

        }
    }

    public void handleMenuItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ids 2 and 7 ask for confirmation through MemberActionConfirmListener, 4 opens the mute
        // dialog and 5 the choice list. Ids 8 and 9 answer a join request directly, and 42 calls
        // requestMemberAction.
        switch ((int) id) {
            case 2:
                showClickDialog(view.getContext(), "" + displayName + "设为圈子管理员?",
                        new MemberActionConfirmListener(this, groupPosition, operatePosition, (int) id, memberId, operateName));
                break;
            case 4:
                showMuteDialog(view.getContext(), operatePosition, memberId, operateName, "0");
                break;
            case 5:
                showListDialog(view.getContext(), operatePosition, memberId, operateName);
                break;
            case 7:
                showClickDialog(view.getContext(), "" + displayName + "",
                        new MemberActionConfirmListener(this, groupPosition, operatePosition, (int) id, memberId, operateName));
                break;
            case 8:
                requestManageRecord(operatePosition, memberId, operateName, "1");
                break;
            case 9:
                requestManageRecord(operatePosition, memberId, operateName, "2");
                break;
            case 42:
                requestMemberAction(groupPosition, operatePosition, memberId, operateName);
                break;
            default:
                break;
        }
    }

    /** Success or failure of a member action with group position: sent as arg2, refresh flagged by code. */
    void updateLocalArrangeCheckBuserState(int groupPosition, int position, int state, int code, String id) {
        // Only state 1 sets the reload flag; nothing in this class clears it.
        if (state == 1) {
            needReloadMembers = true;
        }
        // Goes through updateStateAndSend, so the code also sets or clears
        // CircleConstants.needRefresh.
        updateStateAndSend(groupPosition, position, state, code, id);
    }

    void updateLocalCircleCheckState(int groupPosition, int position, int state, int code, String id) {
        // Reports without touching either refresh flag.
        sendMessage(groupPosition, position, state, code, id);
    }

    void confirmLocalCirclePostState(int position, int state, int code, String id) {
        sendCircleOperation(position, state, code, id);
    }

    void updateLocalCirclePostState(int position, int state, int code, String id) {
        sendGroupMessage(position, state, code, id);
    }

    /** Result of handleTopicOperation; its request map carries position and operatorCode. */
    void updateLocalPostForwardCount(int state, Object requestMap) {
        // The request map is handed on unchanged, so handleOperationMap parses its position and
        // operatorCode.
        handleOperationMap(state, requestMap);
    }

    public ListPopupMenu getPopupMenu() {
        return popupMenu;
    }
    /**
     * Set when the instance is built, so showMuteDialog can use it as the yes action on any call.
     */
    private View.OnClickListener muteClickListener = new ConfirmClickListener(this);


    /**
     * Runs the confirmed action with the fields showConfirmDialog stored. Case 11 calls
     * manageMember with type 2, and case 25 calls requestTopicAction with circleId as the topic
     * id. Cases 26 and 27 use targetId as the URL and circleId as the post or comment id.
     */
    public void executeOperation(int operationType) {
        switch (operationType) {
            case 11:
                manageMember(operatePosition, 2, creatorName, circleId);
                break;
            case 25:
                requestTopicAction(operatePosition, circleId);
                break;
            case 26:
                requestPostAction(targetId,circleId,operatePosition);
                break;
            case 27:
                requestCommentAction(circleId,targetId,operatePosition);
                break;
            default:
                break;
        }
    }

}
