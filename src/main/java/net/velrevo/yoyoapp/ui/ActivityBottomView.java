/*
 * Drives the action bar at the bottom of a circle page: one main button, plus an accept button for
 * a pending private-circle invite. bindCircle, bindMemberState, showRecommend and updateApplyState
 * set the button from membership, circle type, status and the apply or invite flags, and each
 * stores an actionType code. onActionClick dispatches on that code to quit, join, manage, post or
 * ask through a confirm dialog. Requests go out through CircleActionManager with this view's
 * handler. handleMessage applies a successful result to the flags and to static markers in
 * CircleConstants and CircleDetailActivity, then redraws with the binding that joinState selects.
 */
package net.velrevo.yoyoapp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.UUID;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.send.activity.Send_TopicPostSendActivity;
import net.velrevo.yoyoapp.module.CircleActionManager;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.SearchActivity;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.activity.CircleCardActivity;
import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity;
import net.velrevo.yoyoapp.module.circle.activity.CircleRankingDetailActivity;
import net.velrevo.yoyoapp.module.circle.activity.FriendsJoinCirclesActivity2;
import net.velrevo.yoyoapp.module.circle.activity.InviteJoinPrivateCircleActivity;
import net.velrevo.yoyoapp.module.circle.activity.MyManageCirclesActivity;
import net.velrevo.yoyoapp.module.circle.activity.PlayCircleActivity;
import net.velrevo.yoyoapp.module.circle.activity.PrivateCircleActivity;
import net.velrevo.yoyoapp.module.circle.activity.PublicCircleActivity;
import net.velrevo.yoyoapp.module.circle.activity.ShareToCircleActivity;
import net.velrevo.yoyoapp.module.circle.activity.UserJoinCirclesActivity;
import net.velrevo.yoyoapp.module.circle.bean.CircleDetailModel;
import net.velrevo.yoyoapp.module.friend.activity.GroupChatActivity;
import net.velrevo.yoyoapp.module.friend.activity.SingleChatActivity;
import net.velrevo.yoyoapp.module.friend.been.RecommendInfo;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.manager.CircleManagerActivity;
import net.velrevo.yoyoapp.module.settings.activity.CircleConservatorRecruitActivity;
import net.velrevo.yoyoapp.module.settings.activity.RecruitCentralityCircleInterfaceOneActivity;
import net.velrevo.yoyoapp.module.settings.activity.SelectFanLiangActivity;
import net.velrevo.yoyoapp.module.topic.TopicPostActivity;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.BroadcastUtil;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.ViewUtils;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleMemberType;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleState;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleType;
import net.velrevo.yoyoapp.util.YoYoEnum.MemberGrade;

/**
 * 圈子详情底部动作视图
 */
public class ActivityBottomView extends RelativeLayout {

    /**
     * Main action area; its click listener is set in initView, and bindCircle resizes its width.
     */
    private View otherView;
    /**
     * Label and left icon of the main action, rewritten by every bind method.
     */
    private TextView actionTextView;
    /**
     * Accept button; only bindCircle shows it, for a non-member of a private circle with a pending
     * invite.
     */
    private View agreeInviteView;
    private TextView agreeInviteTextView;
    /**
     * Divider, shown and hidden together with agreeInviteView.
     */
    private View lineView;

    /**
     * Told 38 or 39 from handleMessage after an invite is accepted or declined.
     */
    private IntValueCallback callback;
    /**
     * Notified from onJoinSuccess after the membership flag has been flipped.
     */
    private ActionCallback listener;
    OnItemSelectedListener pendingAction;
    /**
     * Kept between calls to showConfirmDialog and rebuilt only when missing or bound to another
     * context.
     */
    ConfirmDialog dialog;

    /**
     * While null, handleMessage accepts results for any circle id.
     */
    String circleId;
    /**
     * 当前圈子的成员类型
     */
    int memberType;
    /**
     * Compared with CircleType PUBLIC and PRIVATE to choose between joining directly and applying.
     */
    int circleType;
    /**
     * Non-zero means a pending invite, which swaps the private-circle actions for reject and
     * accept; results 38 and 39 reset it to 0.
     */
    private int userIsBeInvited;
    /**
     * Compared with the current user name in quitCircle; the creator is refused with a toast.
     */
    private String creatorId;
    /**
     * 动作类型
     */
    int actionType;

    /**
     * Non-zero blocks action 40 and is shown in the toast.
     */
    private int silencedDays;
    /**
     * Sent as "parent_id" to the post screen opened by action 40.
     */
    private String parentId;

    /**
     * An empty hostId on an open circle reached from sourceType 18 makes bindCircle offer the
     * master application.
     */
    private String hostId;
    /**
     * Chooses cancel-master-application (37) over apply (36) in bindCircle; result 37 clears it.
     */
    private boolean isResc = false;
    /**
     * Chooses 44 (cancel) over 43 (apply) for plain members in updateApplyState.
     */
    private boolean isApplyManager = false;
    /**
     * A pending join request on a private circle; bindCircle then offers 46 (cancel request)
     * instead of 16.
     */
    private boolean isApply = false;
    /**
     * Starts as Open; a Close value stops every click in onActionClick before the dispatch.
     */
    private int circleStatus = CircleState.Open.getValue();

    /**
     * Passed through to the post screen as "isTopicMember".
     */
    private int isTopicMember;

    private int sourceCount;
    /**
     * 0或3:刷新圈子详情, 1:刷新成员状态, 2:刷新管理员申请状态
     */
    private int joinState = 0;
    String uuid;
    /**
     * When true, the master-application click opens the recruit page; otherwise it can only show
     * tipMessage.
     */
    private boolean fromOtherPage = false;
    private String tipMessage;
    /**
     * Picks the page that openCircleTarget returns to, and the value 18 counts in the recruit test
     * in bindCircle.
     */
    private int sourceType;

    /**
     * Serialized into the post intent under "recommendInfo".
     */
    private RecommendInfo recommendInfo;

    /**
     * Both constructors run initView, so the bar starts hidden until a bind method shows it.
     */
    public ActivityBottomView(Context context) {
        super(context);
        initView(getContext());
    }


    public ActivityBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(getContext());
    }

    /**
     * Inflates the bar and wires both click areas; the random uuid can be replaced later by
     * setUuid.
     */
    private void initView(Context context) {
        uuid = UUID.randomUUID().toString();
        // Inflated with no parent, so addView attaches RelativeLayout default params.
        View bottom = LayoutInflater.from(getContext()).inflate(R.layout.item_circle_circledetail_bottom_view_yoyo, null);
        addView(bottom);
        // The cast holds because addView just attached RelativeLayout params; the width is fixed
        // to the screen's short side, so it stays the same in any orientation.
        LayoutParams layoutParams = (LayoutParams) bottom.getLayoutParams();
        layoutParams.width = DisplayUtils.getScreenShortSide();
        otherView = bottom.findViewById(R.id.other_view);
        actionTextView = (TextView) bottom.findViewById(R.id.textview);
        agreeInviteView = bottom.findViewById(R.id.agree_invite_view);
        agreeInviteTextView = (TextView) bottom.findViewById(R.id.agree_invite_textview);
        lineView = bottom.findViewById(R.id.line_view);
        otherView.setOnClickListener(new BottomViewClickListener(this));
        agreeInviteView.setOnClickListener(new BottomViewActionListener(this));
        // Hidden until bindCircle, bindMemberState, showRecommend or updateApplyState decides what
        // to show.
        setVisibility(GONE);
    }

    /**
     * 启动后台线程处理指定圈子
     */
    public static void startRefreshThread(Context ct, String circleId) {
        // Each call starts its own ClearParentIdThread; onJoinSuccess and openCircleTarget call it
        // after a membership change.
        ClearParentIdThread thread = new ClearParentIdThread(ct, circleId);
        thread.start();
    }

    /**
     * Applies one result: msg.what is the action code (the same numbers as actionType), msg.obj is
     * a Bundle whose "id" names the circle, and arg2 must be 1. Example: what 43, arg2 1, matching
     * id and joinState 2 set isApplyManager, so updateApplyState redraws the bar as 44, cancel
     * manager application.
     */
    static void handleMessage(ActivityBottomView bottomView, Message msg) {
        Bundle bundle = (Bundle) msg.obj;
        String circleId = bundle.getString("id");
        // A result for another circle, or one with arg2 other than 1, changes nothing and does not
        // redraw.
        if ((bottomView.circleId == null || bottomView.circleId.equals(circleId)) && msg.arg2 == 1) {
            switch (msg.what) {
                case 0:
                    // Result 0 follows a quit; the page is left through openCircleTarget.
                    bottomView.openCircleTarget();
                    break;
                case 12:
                    // onJoinSuccess flips membership in either direction, so the same code serves
                    // joining and leaving.
                    bottomView.onJoinSuccess();
                    break;
                case 16:
                    // A join request was sent: the user stays a non-member with isApply set, so
                    // bindCircle will offer 46.
                    CircleDetailActivity.lastActivityResult = 16;
                    bottomView.isApply = true;
                    bottomView.memberType = CircleMemberType.NoMember.value;
                    break;
                case 37:
                    // The master application was withdrawn; bindCircle goes back to offering 36.
                    bottomView.isResc = false;
                    CircleDetailActivity.lastActivityResult = 37;
                    break;
                case 38:
                    // The invite was accepted. The invite flag is cleared, the user becomes a
                    // member (1), and the joined, circle and invite lists are flagged as changed; the
                    // circle page announces the join as it does a join (joinedCircle).
                    bottomView.userIsBeInvited = 0;
                    bottomView.memberType = CircleMemberType.Member.value;
                    CircleConstants.joinedChanged = true;
                    CircleConstants.circlesChanged = true;
                    CircleConstants.inviteChanged = true;
                    CircleConstants.joinedCircle = true;
                    CircleDetailActivity.lastActivityResult = 38;
                    if (bottomView.callback != null) {
                        bottomView.callback.onItemChanged(38);
                    }
                    break;
                case 39:
                    // Invite declined: the invite flag is cleared and the user stays a non-member.
                    bottomView.userIsBeInvited = 0;
                    bottomView.memberType = CircleMemberType.NoMember.value;
                    CircleConstants.inviteChanged = true;
                    CircleDetailActivity.lastActivityResult = 39;
                    if (bottomView.callback != null) {
                        bottomView.callback.onItemChanged(39);
                    }
                    break;
                case 43:
                    // Manager application sent; updateApplyState will show 44.
                    bottomView.isApplyManager = true;
                    CircleDetailActivity.lastActivityResult = 43;
                    break;
                case 44:
                    bottomView.isApplyManager = false;
                    CircleDetailActivity.lastActivityResult = 44;
                    break;
                case 46:
                    // Join request withdrawn; isApply is cleared and bindCircle goes back to
                    // offering 16.
                    CircleDetailActivity.lastActivityResult = 46;
                    bottomView.isApply = false;
                    bottomView.memberType = CircleMemberType.NoMember.value;
                    break;
                default:
                    break;
            }
            // Redraw by page kind: 1 uses bindMemberState, 2 uses updateApplyState, 0 and 3 use
            // bindCircle; any other joinState updates fields only.
            if (bottomView.joinState != 0 && bottomView.joinState != 3) {
                if (bottomView.joinState == 1) {
                    bottomView.bindMemberState(bottomView.circleId, bottomView.memberType, bottomView.circleType, bottomView.silencedDays);
                } else if (bottomView.joinState == 2) {
                    bottomView.updateApplyState(bottomView.circleId, bottomView.memberType, bottomView.isApplyManager);
                }
            } else {
                // A null model keeps the fields just changed above instead of reloading them from
                // a model.
                bottomView.bindCircle(null, bottomView.sourceType);
            }
        }
    }

    /**
     * 退圈
     */
    private void quitCircle() {
        // The creator may not leave. Other users get a loading hint and a status query for the
        // circle, whose response goes to ActivityStatusHandler with this view.
        if (XmppUtils.getCurrentUserName().equals(creatorId)) {
            ToastUtil.showToast(getResources().getString(R.string.toast_circle_creator_cannot_quit));
        } else {
            LoadingHint.showHint(getContext());
            HashMap<String, String> params = new HashMap<>();
            params.put("circleId", circleId);
            ApiRequests.getActivityStatusByCircle(params, new ActivityStatusHandler(this));
        }
    }

    /**
     * 处理申请圈主的点击
     */
    private void handleRecruitClick() {
        // Common-grade users get an upgrade prompt in the shared confirm dialog instead of the
        // recruit page.
        if (XmppUtils.getCurrentUser().getMemberGrade() == MemberGrade.CommonUser) {
            showConfirmDialog(getResources().getString(R.string.membergrade_update_hint));
        } else {
            if (fromOtherPage) {
                CircleConservatorRecruitActivity.start(getContext(), circleId, 1, 0, 0);
            } else {
                if (!TextUtils.isEmpty(tipMessage)) {
                    ToastUtil.showToast(tipMessage);
                }
            }
        }
    }

    /**
     * Builds the dialog once per context; later calls only change the text, so every hint shares
     * the same yes and no listeners.
     */
    void showConfirmDialog(String actionHint) {
        if (dialog == null || getContext() != dialog.getContext()) {
            dialog = new ConfirmDialog(getContext());
            dialog.setYesText(getContext().getResources().getString(R.string.affirm));
            dialog.setNoButton("取消", new DismissBottomListener(this));
            dialog.setYesListener(new BottomViewConfirmListener(this));
        }
        dialog.setContent(actionHint);
        dialog.show();
    }

    /**
     * 根据来源类型跳回对应页面并关闭当前页
     */
    private void openCircleTarget() {
        // Runs after a quit result: starts the refresh thread, marks circle lists changed,
        // broadcasts the circle id with code -301, then returns to the page named by sourceType
        // and finishes this one.
        startRefreshThread(getContext(), circleId);
        CircleDetailActivity.lastActivityResult = 0;
        CircleConstants.circlesChanged = true;
        Intent intent = new Intent();
        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target forward and drops
        // the screens above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Example: sourceType 7 returns to CircleRankingDetailActivity, 22 to GroupChatActivity;
        // 1, 2, 13, 20, 21 and any unlisted value go to MainActivity.
        switch (sourceType) {
            case 1:
            case 13:
            case 20:
                intent.setClass(getContext(), MainActivity.class);
                break;
            case 2:
                intent.setClass(getContext(), MainActivity.class);
                break;
            case 3:
                intent.setClass(getContext(), PlayCircleActivity.class);
                break;
            case 4:
                intent.setClass(getContext(), InviteJoinPrivateCircleActivity.class);
                break;
            case 5:
                intent.setClass(getContext(), FriendsJoinCirclesActivity2.class);
                break;
            case 6:
                intent.setClass(getContext(), PrivateCircleActivity.class);
                break;
            case 7:
                intent.setClass(getContext(), CircleRankingDetailActivity.class);
                break;
            case 8:
                intent.setClass(getContext(), FriendsJoinCirclesActivity2.class);
                break;
            case 9:
                intent.setClass(getContext(), PlayCircleActivity.class);
                break;
            case 10:
                intent.setClass(getContext(), UserJoinCirclesActivity.class);
                break;
            case 11:
                intent.setClass(getContext(), SelectFanLiangActivity.class);
                break;
            case 12:
                intent.setClass(getContext(), SingleChatActivity.class);
                break;
            case 14:
                intent.setClass(getContext(), MyManageCirclesActivity.class);
                break;
            case 15:
                intent.setClass(getContext(), SearchActivity.class);
                break;
            case 16:
                intent.setClass(getContext(), ShareToCircleActivity.class);
                break;
            case 17:
                intent.setClass(getContext(), PublicCircleActivity.class);
                break;
            case 18:
                intent.setClass(getContext(), RecruitCentralityCircleInterfaceOneActivity.class);
                break;
            case 19:
                intent.setClass(getContext(), TopicPostActivity.class);
                break;
            case 21:
                intent.setClass(getContext(), MainActivity.class);
                break;
            case 22:
                intent.setClass(getContext(), GroupChatActivity.class);
                break;
            default:
                intent.setClass(getContext(), MainActivity.class);
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putString("circleId", circleId);
        bundle.putInt("code", -301);
        // Listeners on CircleConstants.getBroadcastAction() receive this before the page switch.
        BroadcastUtil.sendBroadcast(getContext(), CircleConstants.getBroadcastAction(), bundle);
        CircleDetailActivity.needsRefresh = true;
        getContext().startActivity(intent);
        ((Activity) getContext()).finish();
    }

    /**
     * Called for the main button; the action comes from whichever bind method last set actionType.
     */
    public void onActionClick() {
        // A closed circle only shows a toast, whatever action is showing.
        if (circleStatus == CircleState.Close.getValue()) {
            ToastUtil.showToast("圈子已关闭");
            return;
        }
        Intent intent;
        switch (actionType) {
            case 0://退圈
                quitCircle();
                break;
            case 12://加入公开圈子
                // init is given this view's handler so the result comes back into handleMessage.
                CircleActionManager.getInstance().init(getContext(), handler);
                CircleActionManager.getInstance().changeCircleState(0, 0, memberType, circleId);
                break;
            case 13://管理圈子
                CircleManagerActivity.startByMemberType(getContext(), circleId, memberType, circleType);
                break;
            case 16://申请加入私密圈子
                CircleCardActivity.start(getContext(), 0, circleId, null, null, null, 0);
                break;
            case 36://申请圈主
                handleRecruitClick();
                break;
            case 37://取消圈主申请
                showConfirmDialog("是否取消圈主申请？");
                break;
            case 39://拒绝邀请
                CircleActionManager.getInstance().init(getContext(), handler);
                // The decline is sent with the current actionType, 39, which is also the result
                // code handleMessage expects.
                CircleActionManager.getInstance().requestCircleJoin(0, actionType, circleId);
                break;
            case 40://发言
                // Any non-zero silencedDays blocks posting and is quoted in the toast.
                if (silencedDays != 0) {
                    ToastUtil.showToast("你本圈已被禁言" + silencedDays + "　,暂不能发言");
                } else {
                    intent = new Intent(getContext(), Send_TopicPostSendActivity.class);
                    intent.putExtra("type", "sav");
                    intent.putExtra("parent_id", parentId);
                    intent.putExtra("module", 11);
                    intent.putExtra("circleId", circleId);
                    intent.putExtra(CircleConstants.KEY_CIRCLE_TYPE, circleType);
                    intent.putExtra("isTopicMember", isTopicMember);
                    Bundle b = new Bundle();
                    b.putSerializable("recommendInfo", recommendInfo);
                    intent.putExtras(b);
                    getContext().startActivity(intent);
                }
                break;
            case 43://申请管理员
                // NoMember or below, including -1, must join first, so a prompt is shown instead
                // of the request.
                if (memberType <= CircleMemberType.NoMember.value) {
                    showConfirmDialog("成为管理员要先加入圈子，确定加入本圈？");
                } else {
                    CircleActionManager.getInstance().init(getContext(), handler);
                    // Same request as case 44, with type 2 here and 0 there.
                    CircleActionManager.getInstance().requestCircleByType(circleId, 2);
                }
                break;
            case 44://取消管理员申请
                CircleActionManager.getInstance().init(getContext(), handler);
                CircleActionManager.getInstance().requestCircleByType(circleId, 0);
                break;
            case 46://取消加入申请
                showConfirmDialog("是否取消加入申请？");
                break;
            case 47://加入圈子后才能发言
                showConfirmDialog("加入圈子才能发言，现在加入？");
                break;
            case 48://已加入
                ToastUtil.showToast("你已加入本圈");
                break;
            default:
                break;
        }
    }

    public void setSourceCount(int sourceCount) {
        this.sourceCount = sourceCount;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    /**
     * Simpler binding than bindCircle: members get speak (40), non-members get join (12) for
     * public or apply (16) for private circles, and any other circle type hides the bar.
     */
    public void bindMemberState(String circleId, int memberType, int circleType, int silencedDays) {
        this.silencedDays = silencedDays;
        this.memberType = memberType;
        this.circleId = circleId;
        this.circleType = circleType;
        // Icons are drawn 4 times a_10 square with 1.4 times a_10 padding; if a_10 is 10px that is
        // 40x40 with 14px padding.
        int distance = (int) getResources().getDimension(R.dimen.a_10);
        Drawable drawable;
        if (memberType != CircleMemberType.NoMember.value) {
            setVisibility(VISIBLE);
            setActionType(40);
            drawable = getResources().getDrawable(R.drawable.huati_fayan);
            ViewUtils.setLeftDrawable(actionTextView, drawable, distance * 4, distance * 4, (int) (distance * 1.4));
            actionTextView.setText(getResources().getString(R.string.speak));
        } else {
            if (circleType == CircleType.PUBLIC.getValue()) {//公开
                setVisibility(VISIBLE);
                setActionType(12);
                drawable = getResources().getDrawable(R.drawable.quanzi_jiaru);
                ViewUtils.setLeftDrawable(actionTextView, drawable, distance * 4, distance * 4, (int) (distance * 1.4));
                actionTextView.setText(getResources().getString(R.string.joinin_circle));
            } else if (circleType == CircleType.PRIVATE.getValue()) {//私密
                setVisibility(VISIBLE);
                setActionType(16);
                drawable = getResources().getDrawable(R.drawable.quanzi_jiaru);
                ViewUtils.setLeftDrawable(actionTextView, drawable, distance * 4, distance * 4, (int) (distance * 1.4));
                actionTextView.setText(getResources().getString(R.string.apply_join));
            } else {
                setVisibility(GONE);
            }
        }
    }

    /**
     * Always visible with the speak label; a non-member gets 47, so the click asks them to join
     * first instead of opening the post screen.
     */
    public void showRecommend(String circleId, int memberType, int isTopicMember, int circleType, int silencedDays, RecommendInfo info) {
        this.recommendInfo = info;
        this.isTopicMember = isTopicMember;
        this.silencedDays = silencedDays;
        this.memberType = memberType;
        this.circleId = circleId;
        this.circleType = circleType;
        int distance = (int) getResources().getDimension(R.dimen.a_10);
        Drawable drawable;
        setVisibility(VISIBLE);
        drawable = getResources().getDrawable(R.drawable.huati_fayan);
        ViewUtils.setLeftDrawable(actionTextView, drawable, distance * 4, distance * 4, (int) (distance * 1.4));
        actionTextView.setText(getResources().getString(R.string.speak));
        if (memberType != CircleMemberType.NoMember.value) {
            setActionType(40);
        } else {
            setActionType(47);
        }
    }

    /**
     * 根据成员类型显示申请或取消申请管理员
     */
    public void updateApplyState(String circleId, int memberType, boolean isApplyManager) {
        this.circleId = circleId;
        this.memberType = memberType;
        this.isApplyManager = isApplyManager;
        int distance = (int) getResources().getDimension(R.dimen.a_10);
        Drawable drawable;
        if (memberType == CircleMemberType.Member.value) {//普通成员
            setVisibility(VISIBLE);
            drawable = getResources().getDrawable(R.drawable.wo);
            ViewUtils.setLeftDrawable(actionTextView, drawable, distance * 4, distance * 4, (int) (distance * 1.4));
            if (isApplyManager) {//已申请管理员
                actionType = 44;
                actionTextView.setText(getResources().getString(R.string.cancel_apply_circle_manager));
                drawable = getResources().getDrawable(R.drawable.quanzixiangqing_quxiao);
                ViewUtils.setLeftDrawable(actionTextView, drawable, distance * 4, distance * 4, (int) (distance * 1.4));
            } else {
                actionType = 43;
                actionTextView.setText(getResources().getString(R.string.apply_circle_manager));
                drawable = getResources().getDrawable(R.drawable.quanzixiangqing_shenqingjiaru);
                ViewUtils.setLeftDrawable(actionTextView, drawable, distance * 4, distance * 4, (int) (distance * 1.4));
            }
        } else if (memberType == CircleMemberType.NoMember.value || memberType == -1) {//不是圈子的成员或是未登录状态
            setVisibility(VISIBLE);
            actionType = 43;
            actionTextView.setText(getResources().getString(R.string.apply_circle_manager));
            drawable = getResources().getDrawable(R.drawable.quanzixiangqing_shenqingjiaru);
            ViewUtils.setLeftDrawable(actionTextView, drawable, distance * 4, distance * 4, (int) (distance * 1.4));
        } else {
            setVisibility(GONE);
        }
    }

    public boolean isApplyManager() { return isApplyManager; }

    /**
     * Stores the ids that action 40 needs to open the post screen.
     */
    public void setParentAndCircle(String parentId, String circleId) {
        this.parentId = parentId;
        this.circleId = circleId;
    }

    /**
     * 圈子详情
     *
     * @param model      圈子详情，为null时沿用当前数据
     * @param sourceType 来源类型
     */
    public void bindCircle(CircleDetailModel model, int sourceType) {
        this.sourceType = sourceType;
        if (model != null) {
            circleId = model.id;
            memberType = model.memberType;
            circleType = model.circleType;
            isApplyManager = model.getIsApplyManager();
            isResc = model.getIsResc();
            isApply = model.getIsApply();
            userIsBeInvited = model.userIsBeInvited;
            hostId = model.hostId;
            creatorId = model.creatorId;
            silencedDays = model.getSilencedDays();
            circleStatus = model.status;
        }
        int distance = (int) getResources().getDimension(R.dimen.a_10);
        Drawable drawable;
        // Resets the invite widgets on every call so an earlier invite layout does not stay on
        // screen.
        agreeInviteView.setVisibility(GONE);
        lineView.setVisibility(GONE);
        // Example: status Open, empty hostId and sourceType 18 offer the master application even
        // on an open circle; so does any public circle that is NotOpen.
        if ((circleStatus == CircleState.NotOpen.value && circleType == CircleType.PUBLIC.value)
                || (circleStatus == CircleState.Open.value && TextUtils.isEmpty(hostId) && sourceType == 18)) {
            // 申请成为圈主
            ViewUtils.clearDrawables(actionTextView);
            setVisibility(VISIBLE);
            if (isResc) {
                setActionType(37);
                actionTextView.setText(getResources().getString(R.string.cancel_master_apply));
                drawable = getResources().getDrawable(R.drawable.quanzixiangqing_quxiao);
                ViewUtils.setLeftDrawable(actionTextView, drawable, distance * 4, distance * 4, (int) (distance * 1.4));
            } else {
                setActionType(36);
                actionTextView.setText(getResources().getString(R.string.apply_circle_master));
                drawable = getResources().getDrawable(R.drawable.quanzixiangqing_shenqingjiaru);
                ViewUtils.setLeftDrawable(actionTextView, drawable, distance * 4, distance * 4, (int) (distance * 1.4));
            }
        } else if (memberType == CircleMemberType.NoMember.value) {
            if (circleType == CircleType.PUBLIC.value) {//公开
                setVisibility(VISIBLE);
                setActionType(12);
                drawable = getResources().getDrawable(R.drawable.quanzi_jiaru);
                ViewUtils.setLeftDrawable(actionTextView, drawable, distance * 4, distance * 4, (int) (distance * 1.4));
                actionTextView.setText(getResources().getString(R.string.joinin_circle));
            } else if (circleType == CircleType.PRIVATE.value) {//私密
                if (userIsBeInvited == 0) {
                    if (isApply) {//取消申请
                        setVisibility(VISIBLE);
                        setActionType(46);
                        drawable = getResources().getDrawable(R.drawable.quanzi_tuichu);
                        ViewUtils.setLeftDrawable(actionTextView, drawable, distance * 4, distance * 4, (int) (distance * 1.4));
                        actionTextView.setText("取消申请");
                    } else {
                        setVisibility(VISIBLE);
                        setActionType(16);
                        drawable = getResources().getDrawable(R.drawable.quanzi_jiaru);
                        ViewUtils.setLeftDrawable(actionTextView, drawable, distance * 4, distance * 4, (int) (distance * 1.4));
                        actionTextView.setText(getResources().getString(R.string.apply_join));
                    }
                } else {
                    // Pending invite: the main button rejects (39) and the accept view is shown
                    // next to it with a divider.
                    setVisibility(VISIBLE);
                    agreeInviteView.setVisibility(VISIBLE);
                    lineView.setVisibility(VISIBLE);
                    setActionType(39);
                    drawable = getResources().getDrawable(R.drawable.quanzi_tuichu);
                    ViewUtils.setLeftDrawable(actionTextView, drawable, distance * 4, distance * 4, (int) (distance * 1.4));
                    actionTextView.setText(getResources().getString(R.string.reject_invite));
                    drawable = getResources().getDrawable(R.drawable.huodong_baoming);
                    ViewUtils.setLeftDrawable(agreeInviteTextView, drawable, distance * 4, distance * 4, (int) (distance * 1.4));
                    agreeInviteTextView.setText(getResources().getString(R.string.agree_invite));
                }
            }
        } else {
            // Manager or any higher member type gets the management screen (13).
            if (memberType >= CircleMemberType.Manager.value) {//管理员
                setVisibility(VISIBLE);
                setActionType(13);
                drawable = getResources().getDrawable(R.drawable.quanzi_guanli);
                ViewUtils.setLeftDrawable(actionTextView, drawable, distance * 4, distance * 4, (int) (distance * 1.4));
                actionTextView.setText(getResources().getString(R.string.manager_circle));
            } else {//普通成员
                setVisibility(VISIBLE);
                // With joinState 0 a plain member can quit; other page kinds only show a joined
                // marker (48).
                if (joinState == 0) {
                    setActionType(0);
                    drawable = getResources().getDrawable(R.drawable.quanzi_tuichu);
                    ViewUtils.setLeftDrawable(actionTextView, drawable, distance * 4, distance * 4, (int) (distance * 1.4));
                    actionTextView.setText(getResources().getString(R.string.quit_circle));
                } else {
                    setActionType(48);
                    drawable = getResources().getDrawable(R.drawable.quanzi_yijiaru);
                    ViewUtils.setLeftDrawable(actionTextView, drawable, distance * 4, distance * 4, (int) (distance * 1.4));
                    actionTextView.setText(getResources().getString(R.string.join_already));
                }
            }
            // Splits the short screen side in half when the accept button is visible, otherwise
            // gives the main action the full width.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) otherView.getLayoutParams();
            if (agreeInviteView.getVisibility() == VISIBLE) {
                params.width = DisplayUtils.getScreenShortSide() / 2;
                params = (LinearLayout.LayoutParams) agreeInviteView.getLayoutParams();
                params.width = DisplayUtils.getScreenShortSide() / 2;
            } else {
                params.width = DisplayUtils.getScreenShortSide();
            }
            otherView.setLayoutParams(params);
        }
    }

    public void setCallback(IntValueCallback callback) {
        this.callback = callback;
    }

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    public void setFromOtherPage(boolean fromOtherPage) {
        this.fromOtherPage = fromOtherPage;
    }

    /**
     * Toggles membership: a non-member becomes a member with result 12; otherwise the user becomes
     * a non-member with result 0, and a private circle also gets isApply set.
     */
    public void onJoinSuccess() {
        if (memberType == CircleMemberType.NoMember.value) {
            CircleDetailActivity.lastActivityResult = 12;
            CircleConstants.joinedCircle = true;
            memberType = CircleMemberType.Member.value;
        } else {
            CircleDetailActivity.lastActivityResult = 0;
            memberType = CircleMemberType.NoMember.value;
            if (circleType == CircleType.PRIVATE.value) {
                this.isApply = true;
            }
        }
        if (listener != null) {
            listener.onAction();
        }

        // Marks joined and circle lists changed and asks the circle page to refresh before
        // starting the refresh thread.
        CircleConstants.joinedChanged = true;
        CircleConstants.circlesChanged = true;
        CircleDetailActivity.needsRefresh = true;
        startRefreshThread(getContext(), circleId);
    }

    public void setJoinState(int joinState) {
        this.joinState = joinState;
    }

    /**
     * The page's "join first?" question was confirmed: a private circle opens the apply card, any
     * other is joined, as the bar's own join confirmation does.
     */
    public void onConfirm() {
        if (circleType == CircleType.PRIVATE.value) {
            CircleCardActivity.start(getContext(), 0, circleId, null, null, null, 0);
        } else {
            CircleActionManager.getInstance().init(getContext(), handler);
            CircleActionManager.getInstance().changeCircleState(0, 0, memberType, circleId);
        }
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setTipMessage(String tipMessage) {
        this.tipMessage = tipMessage;
    }


    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }


    /**
     * Field initializers run before the constructor body, so the handler exists by the time
     * initView and any later click use it.
     */
    final BottomViewHandler handler = new BottomViewHandler(this);

    // ---- the same members under the names callers use ----

    public void showHint(String hint) { ToastUtil.showToast(hint); }
}
