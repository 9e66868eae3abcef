/*
 * Binds a circle's mixed feed of topics and activities to list rows and runs each row's management
 * popup menu. getView picks one of two layouts from contentType, reuses holders through view tags,
 * and hands off to bindTopicItem or bindHuodongItem, which set badges, the send-failure or manage
 * bar, and the divider. The fields bottomView, arrowView, manageView and sendFailView are shared
 * and are overwritten by whichever row was bound or long-pressed last, and position records the
 * row whose menu is open, so a menu choice applies to that row. Menu choices go to
 * CircleActionManager, and handleMessageUpdate applies pin, digest and delete codes to the
 * in-memory list before refreshing.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.CircleActionManager;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.bean.CircleMainModel;
import net.velrevo.yoyoapp.module.circle.bean.CircleStaticData;
import net.velrevo.yoyoapp.module.circle.bean.FindCircleByUserNameModel;
import net.velrevo.yoyoapp.module.circle.bean.LoadImage;
import net.velrevo.yoyoapp.module.huodong.activity.HuodongDetailActivity;
import net.velrevo.yoyoapp.module.huodong.activity.HuodongEndSubmitActivity;
import net.velrevo.yoyoapp.module.topic.TopicPostActivity;
import net.velrevo.yoyoapp.module.topic.TopicPostManageActivity;
import net.velrevo.yoyoapp.module.topic.ui.SendFailView;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ListPopupMenu;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.ViewUtils;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleMemberType;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleType;
import net.velrevo.yoyoapp.util.YoYoEnum.PageShowModel;
import net.velrevo.yoyoapp.util.YoYoEnum.SendStatus;

public class CircleAdapter extends BaseListAdapter<CircleMainModel> {
    /**
     * Defaults to private until setCircleType or setCircleInfo replaces it; in a private circle, a
     * non-member's row taps show only a hint.
     */
    private int circleType = CircleType.PRIVATE.value;

    /**
     * bottomView, arrowView, manageView and sendFailView are looked up again from a row each time
     * a bar is shown or hidden, so they point at the last row handled, not at a fixed row.
     */
    protected View bottomView;

    /**
     * Compared against CircleMemberType values: Manager or above allows the long-press menu, and
     * NoMember in a private circle blocks opening rows.
     */
    private int memberType;

    private String circleId;
    private String portraitUrl;

    protected TextView arrowView;
    protected View manageView;
    protected SendFailView sendFailView;
    protected FindCircleByUserNameModel circleInfo;
    private ModelMessageHandler changeListener;
    /**
     * Row whose popup menu was last opened; PopupItemClickListener and onActionSelected read it
     * when a choice is made, so it must be set before the menu is shown.
     */
    protected int position;

    /**
     * Last row that got the offset menu on long press; a repeated long press on the same row shows
     * the menu with zero offset.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Parallel lists filled by buildMenu: the title at index i belongs to the action code at index
     * i.
     */
    protected List<String> menuTitles = new ArrayList<String>();
    protected List<Integer> menuActions = new ArrayList<Integer>();
    /**
     * True only when pageType is 0; then every row shows its divider, the last one included.
     */
    private boolean showAllDividers = false;
    /**
     * Set on each row tap and each menu opening, and read through getClickedPosition.
     */
    private int clickedPosition = 0;
    /**
     * Set once handleMessageUpdate processes a message whose arg2 is 1; nothing in this class
     * resets it.
     */
    protected boolean dataChanged = false;
    /**
     * Receives action 0 for a resend, 1 for a tap on a failed send's delete control, and 2 when a
     * removal leaves the adapter empty; package-visible so the listener classes can call it.
     */
    ItemActionListener sendCallback;
    private int silencedDays;
    private int pageType;
    /**
     * Created on the first showPopupMenu and reused; its item listener is bound once, while its
     * dismiss listener is replaced on every show.
     */
    private ListPopupMenu actionMenu ;
    View itemView;
    /**
     * Passed to CircleActionManager before each menu action.
     */
    protected final WeakOwnerHandler messageHandler = new WeakOwnerHandler(this);

    public CircleAdapter(Context context, List<CircleMainModel> list) {
        super(context, list);
    }

    /**
     * 更新标志等
     * @param isMember
     * @param isTop
     * @param isDigest
     * @param topImgView
     * @param memberImgView
     * @param digestImgView
     */
    private void updateBadges(int isMember, int isTop, int isDigest, ImageView topImgView, ImageView memberImgView, ImageView digestImgView){
        // A badge is shown only for a flag of exactly 1, and the member and digest badges get a
        // 4dp left margin whenever they are shown.
        if (isTop == 1) {
            topImgView.setVisibility(View.VISIBLE);
        }
        else{
            topImgView.setVisibility(View.GONE);
        }
        if (isMember == 1) {
            memberImgView.setVisibility(View.VISIBLE);
            LayoutParams lp = (LayoutParams)memberImgView.getLayoutParams();
            lp.leftMargin = DisplayUtils.dpToPx(4.0F);
        }
        else{
            memberImgView.setVisibility(View.GONE);
        }
        if (isDigest == 1) {
            digestImgView.setVisibility(View.VISIBLE);
            LayoutParams lp = (LayoutParams)digestImgView.getLayoutParams();
            lp.leftMargin = DisplayUtils.dpToPx(4.0F);
        }
        else{
            digestImgView.setVisibility(View.GONE);
        }

        // When the pin badge is hidden, the first visible badge loses its left gap: with member
        // and digest shown, member gets 0 and digest keeps 4dp; with only digest shown, digest
        // gets 0.
        if(topImgView.getVisibility() == View.GONE){
            if (memberImgView.getVisibility() == View.VISIBLE) {
                LayoutParams layoutParams = (LayoutParams) memberImgView
                        .getLayoutParams();
                layoutParams.leftMargin = 0;
            }
            else if(digestImgView.getVisibility() == View.VISIBLE){
                LayoutParams layoutParams = (LayoutParams) digestImgView
                        .getLayoutParams();
                layoutParams.leftMargin = 0;

            }
        }
    }

    /**
     * 更新活动信息
     * @param position
     * @param holder
     * @param view
     */
    private void bindHuodongItem(int position,ActivityInfoHolder holder,View view){
        CircleMainModel info = list.get(position);
        //内容
        holder.titleText.setContentColor(info.title, context.getResources().getColor(R.color.cl_4c));
        holder.titleText.setContent(info.title);

        //时间
        holder.timeText.setText(info.startTime);

        holder.addressText.setText(info.address);

        //加载图片
        LoadImage.loadImage(holder.posterImage, info.getPicUrl(),info.picType,this);

        // Activities pass their real isMember flag, so the member badge can appear here, unlike on
        // topic rows.
        updateBadges(info.isMember, info.top, info.isDigest, holder.topImage, holder.myselfImage, holder.digestImage);

        //活动状态
        switch (info.status) {
            // Statuses 0 and 1 share one label; a status outside 0 to 5 leaves the label text
            // untouched.
            case 0://新建，预热
            case 1://报名
                holder.stateText.setText("报名中");
                break;
            case 2:
                holder.stateText.setText("准备中");
                break;
            case 3:
                holder.stateText.setText("进行中");
                break;
            case 4:
                holder.stateText.setText("已结束");
                break;
            case 5:
                holder.stateText.setText("已取消");
                break;

            default:break;
        }
        // pageType 1 shows the manage bar, whose button opens this row's popup menu; any other
        // page hides the bar.
        if (pageType == 1){
            showManageBar(view,R.id.activity_bottom_view,R.id.activity_manage_view,R.id.img_circle_info_huodong_arraw);
            holder.activityManageView.setOnClickListener(new HuodongManageClickListener(this, position));
        }else {
            hideBottomBar(view,R.id.activity_bottom_view,R.id.activity_manage_view,R.id.img_circle_info_huodong_arraw);
        }
        updateBottomView(position, holder.lineLayout);
    }

    /**
     * 更新话题信息
     * @param position
     * @param holder
     * @param view
     */
    private void bindTopicItem(int position,TopicInfoHolder holder,View view){
        CircleMainModel info = list.get(position);
        //内容
        holder.titleText.setContentColor(info.txtContent, context.getResources().getColor(R.color.cl_4c));
        holder.titleText.setContent(info.txtContent);

        holder.userNameText.setText(info.nickname);

        holder.posterImage.setScaleType(ScaleType.CENTER);

        //视频
        if (info.picType == 2) {
            holder.videoIconImage.setVisibility(View.VISIBLE);
        }
        else{
            holder.videoIconImage.setVisibility(View.GONE);
        }

        // isMember is passed as 0, so the member badge is always hidden on topic rows.
        updateBadges(0, info.top, info.isDigest, holder.topImage, holder.myselfImage, holder.digestImage);

        //加载图片
        LoadImage.loadImage(holder.posterImage, info.imgUrl,info.picType,this);
        // Failed sends, plain or upload, replace the count line with the failure bar: its hint
        // resends this item and its delete control cancels this row.
        if(info.sendStates == SendStatus.Fail.getValue() || info.sendStates == SendStatus.UplodFail.getValue()){
            showSendFailView(view,R.id.bottom_view,R.id.topic_manage_view,R.id.manage_arrow_imageview,info.sendStates);
            holder.commentText.setVisibility(View.GONE);
            if (sendFailView != null) {
                sendFailView.getHintView().setOnClickListener(new ResendClickListener(this, info, position));
                sendFailView.getDeleteView().setOnClickListener(new CancelSendClickListener(this, position));
            }
        }else if (info.sendStates == SendStatus.Sending.getValue()){
            holder.commentText.setVisibility(View.VISIBLE);
            holder.commentText.setText("正在发送中..."); 
            ViewUtils.clearDrawables(holder.commentText);
            holder.sendFailView.setVisibility(View.GONE);
            holder.topicManageView.setVisibility(View.GONE);
            view.findViewById(R.id.manage_arrow_imageview).setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (LayoutParams) holder.bottomView.getLayoutParams();
            lp.height = (int) context.getResources().getDimension(R.dimen.a_30);
        } else {
            holder.commentText.setVisibility(View.VISIBLE);

            ViewUtils.setLeftDrawable(holder.commentText, context.getResources().getDrawable(R.drawable.huoyuedu), (int) context.getResources().getDimension(R.dimen.a_30), (int) context.getResources().getDimension(R.dimen.a_30), (int) context.getResources().getDimension(R.dimen.a_5));
            holder.commentText.setText(info.rankCount + "");
            if (pageType == 1){
                showManageBar(view,R.id.bottom_view,R.id.topic_manage_view,R.id.manage_arrow_imageview);
                holder.topicManageView.setOnClickListener(new TopicManageClickListener(this, position));
            }
            else{
                hideBottomBar(view,R.id.bottom_view,R.id.topic_manage_view,R.id.manage_arrow_imageview);
            }
        }

        updateBottomView(position, holder.lineLayout);
    }

    /**
     * Stores this row's bar views in the shared fields, grows the bottom area to a_100 and shows
     * only the failure view; the hint is as wide as the screen's short side minus 90dp, and the
     * delete control is 67dp wide.
     */
    private void showSendFailView(View view,int bottomViewResId,int topicManageViewResId,int arrowViewResId,int sendStates){
        if (view != null) {
            bottomView = view.findViewById(bottomViewResId);
            arrowView = (TextView) view.findViewById(arrowViewResId);
            sendFailView = (SendFailView)view.findViewById(R.id.send_hint_view);
            sendFailView.setHintWidth(DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(90.0F));
            sendFailView.setDeleteWidth(DisplayUtils.dpToPx(67.0F));
            manageView = view.findViewById(topicManageViewResId);
            RelativeLayout.LayoutParams lp = (LayoutParams) bottomView.getLayoutParams();
            lp.height = (int) context.getResources().getDimension(R.dimen.a_100);
            bottomView.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.GONE);
            manageView.setVisibility(View.GONE);
            if (sendFailView != null) {
                sendFailView.setVisibility(View.VISIBLE);
                sendFailView.setHintText(R.drawable.wangluo, context.getResources().getString(R.string.send_hint_fail));
                sendFailView.showFailureHint(sendStates);
            }
        }
    }

    /**
     * msg.arg1 is the row position, msg.arg2 must be 1 or nothing happens, msg.obj is a Bundle
     * whose "id" names the item, and msg.what is the action code.
     */
    public static void handleMessageUpdate(CircleAdapter adapter, Message msg, CircleMainModel model) {
        int position = msg.arg1;
        if (msg.arg2 == 1) {
            adapter.dataChanged = true;
            Bundle bundle = (Bundle)msg.obj;
            String modelId = bundle.getString("id");
            CircleMainModel item = adapter.findModelById(modelId);
            // An id missing from the list is handled only for a pin code with a non-null model:
            // the model is inserted at the index equal to the pinned count, e.g. index 1 when one
            // item is pinned.
            if (item == null) {
                if (model == null) {
                    return;
                }
                switch (msg.what) {
                    case 19:
                    case 23:
                        int topCount = adapter.countTopItems();
                        if (topCount < 2) {
                            adapter.list.add(topCount, model);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    // Also reached by fall-through when two items are already pinned, so nothing
                    // is added.
                    default:return;
                }
            }
            switch (msg.what) {
                case 17:
                case 21:
                    item.isDigest = 1;
                    break;
                case 19:
                case 23:
                    // Pinning moves the item to the front; with two already pinned it only
                    // triggers a refresh.
                    int topCount = adapter.countTopItems();
                    if (topCount < 2) {
                        item.top = 1;
                        adapter.list.remove(item);
                        adapter.list.add(0, item);
                    }
                    break;
                case 18:
                case 22:
                    item.isDigest = 0;
                    break;
                case 20:
                case 24: {
                    // Unpinning the first row moves it behind a still-pinned second row, so [A*,
                    // B*, C] becomes [B*, A, C]; unpinning elsewhere only clears the flag, and an
                    // arg1 past the end changes nothing.
                    if(position < adapter.list.size()){
                        if (position == 0) {
                            item.top = 0;
                            if (adapter.list.size() > 1 && (adapter.list.get(1)).top == 1) {
                                adapter.list.remove(item);
                                adapter.list.add(1, item);
                            }
                        }
                        else{
                            item.top = 0;
                        }
                    }
                    break;
                }
                case 25:
                    adapter.list.remove(item);
                    // If deleting empties the adapter, the callback gets action 2 with position 0
                    // and no id.
                    if(adapter.getCount() == 0 && adapter.sendCallback != null){
                        adapter.sendCallback.onAction(2, 0, null);
                    }
                    break;
            }
            adapter.notifyDataSetChanged();
            // Every path where the item was not found has already returned, so the change listener
            // only ever receives an item found in the list, after the refresh.
            if (adapter.changeListener != null) {
                adapter.changeListener.handle(msg, item);
            }
        }
    }

    void showItemActions(View view, int position){

        // Only managers and above get the menu, and only for items sent successfully;
        // showManageBar must run first because it sets manageView, which anchors the popup.
        if (memberType >= CircleMemberType.Manager.value) {
            this.itemView = view;
            this.position = position;
            CircleMainModel model = list.get(position);
            if(model.sendStates == SendStatus.Success.getValue()){
                if (model.contentType == 2) {
                    // 活动
                    showManageBar(view, R.id.activity_bottom_view, R.id.activity_manage_view, R.id.img_circle_info_huodong_arraw);
                } else {
                    //话题
                    showManageBar(view, R.id.bottom_view, R.id.topic_manage_view, R.id.manage_arrow_imageview);
                }
                // The first long press on a row offsets the menu by a_11; repeated presses on the
                // same row use no offset.
                if (position != lastAnimatedPosition) {
                    showPopupMenu(manageView, position, (int)context.getResources().getDimension(R.dimen.a_11));
                    lastAnimatedPosition = position;
                }
                else{
                    showPopupMenu(manageView, position, 0);
                }
            }
        }
    }

    /**
     * 隐藏箭头和管理按钮
     */
    final void hideBottomBar(View view,int bottomViewResId,int topicManageViewResId,int arrowViewResId){
        if (view != null) {
            bottomView = view.findViewById(bottomViewResId);
            arrowView = (TextView) view.findViewById(arrowViewResId);
            sendFailView = (SendFailView)view.findViewById(R.id.send_hint_view);
            manageView = view.findViewById(topicManageViewResId);
            bottomView.setVisibility(View.INVISIBLE);
            LayoutParams lp = (LayoutParams) bottomView.getLayoutParams();
            lp.height = (int) context.getResources().getDimension(R.dimen.a_30);
            arrowView.setVisibility(View.GONE);
            manageView.setVisibility(View.GONE);
            if (sendFailView != null) {
                sendFailView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 统计置顶条数，最多数到2
     */
    protected int countTopItems() {
        // Counts pinned items anywhere in the list and stops at 2: flags [1,0,1,1] stop at index 2
        // and return 2, and an empty list returns 0.
        int topCount = 0;
        for (int i = 0; i < list.size() && (list.get(i).top != 1 || ++topCount != 2); ++i) {
        }

        return topCount;
    }

    public void setSilencedDays(int day) {
		this.silencedDays = day;
	}

	/**
	 * Activities (contentType 2) use 23/24 to pin or unpin and 21/22 for digest, then 35 to end an
	 * unfinished activity in a private circle or 30 to report in other circles; topics use 19/20
	 * and 17/18, then 25 to delete. Each title offers the opposite of the current state.
	 */
	protected void buildMenu(int contentType, int position) {
        CircleMainModel info = list.get(position);

        menuActions.clear();
        menuTitles.clear();
        if (contentType == 2) {
            if (info.top == 1) {
                menuTitles.add("取消置顶");
                menuActions.add(24);
            } else {
                menuTitles.add("置顶");
                menuActions.add(23);
            }

            if (info.isDigest == 1) {
                menuTitles.add("取消加精");
                menuActions.add(22);
            } else {
                menuTitles.add("加精");
                menuActions.add(21);
            }

            //私密圈子显示终止按钮，其他圈子显示举报按钮
            if (this.circleType == CircleType.PRIVATE.value) {
                // A status below 4 is one not yet labelled ended or cancelled in bindHuodongItem.
                if (info.status < 4) {
                    menuTitles.add("终止");
                    menuActions.add(35);
                }
            } else {
                menuTitles.add("举报");
                menuActions.add(30);
            }
        } else {
            if (info.top == 1) {
                menuTitles.add("取消置顶");
                menuActions.add(20);
            } else {
                menuTitles.add("置顶");
                menuActions.add(19);
            }

            if (info.isDigest == 1) {
                menuTitles.add("取消加精");
                menuActions.add(18);
            } else {
                menuTitles.add("加精");
                menuActions.add(17);
            }

            menuTitles.add("删除");
            menuActions.add(25);
        }
    }

    protected void updateBottomView(int position, View lineLayout) {
        // The divider is hidden only on the last row, and only when showAllDividers is false: with
        // 5 items, position 4 hides it.
        if (showAllDividers) {
            lineLayout.setVisibility(View.VISIBLE);
        } else if (position == getCount() - 1) {
            lineLayout.setVisibility(View.GONE);
        } else {
            lineLayout.setVisibility(View.VISIBLE);
        }
    }
    protected void onPopupItemSelected(int position, AdapterView<?> adapter, View view, int index, long code){
        CircleMainModel info = list.get(position);
        // Codes 30 and 35 open the activity end-submit screen with type 1 and 0 respectively and
        // request code 567; context must be an Activity for the cast. All other codes go to
        // onActionSelected.
        if ((int)code == 30) {
            Intent intent = new Intent(context,HuodongEndSubmitActivity.class);
            intent.putExtra("huodongId", info.id);
            intent.putExtra("type", 1);
            ((Activity)context).startActivityForResult(intent,567);
        }
        else if ((int)code == 35) {
            Intent intent = new Intent(context,HuodongEndSubmitActivity.class);
            intent.putExtra("huodongId", info.id);
            intent.putExtra("type", 0);
            ((Activity)context).startActivityForResult(intent,567);
        }
        else {
            this.onActionSelected(adapter, view, index, code);
        }
    }
    protected void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    protected void onItemClick(View view, int position) {
        // An out-of-range position only shows a toast.
        if (position >= getCount()) {
            ToastUtil.showToast("圈子数据异常");
            return;
        }
        this.clickedPosition = position;
        // Non-members of a private circle get a hint instead of opening any row.
        if (circleType == CircleType.PRIVATE.value && memberType == CircleMemberType.NoMember.value) {
            String hint = context.getResources().getString(R.string.not_private_circle_member_hint);
            ToastUtil.showToast(hint);
        }
        else {
            if (list.get(position).contentType == 2) {
                // circleInfo must have been set through setCircleInfo before activity or
                // sent-topic rows are tapped, since its fields are read here.
                HuodongDetailActivity.launchWithCircle(context, memberType, circleId, list.get(position).id,circleInfo.circleType == CircleType.PRIVATE.value);
            }
            else {
                CircleMainModel item = list.get(position);
                // A failed send does nothing on tap, a topic still sending shows a toast, and only
                // a sent topic opens.
                if(item.sendStates != SendStatus.Fail.getValue() && item.sendStates != SendStatus.UplodFail.getValue()){
                    if (item.sendStates == SendStatus.Success.getValue()) {
                        Intent intent = new Intent();
                        intent.putExtra("topicId", item.id);
                        intent.putExtra("circleName", circleInfo.name);
                        intent.putExtra("username", item.creator);
                        intent.putExtra(CircleConstants.KEY_CIRCLE_TYPE, circleInfo.circleType);
                        intent.putExtra("memberType", circleInfo.memberType);
                        intent.putExtra("topic_title", item.txtContent);
                        intent.putExtra("circleId", circleInfo.id);
                        intent.putExtra("isMember", memberType);
                        intent.putExtra("portrait_url", portraitUrl);
                        intent.putExtra("isFromMain", true);
                        // Also written to the static CircleStaticData.topicId, which other code
                        // can read.
                        CircleStaticData.topicId = item.id;
                        // The Normal page type opens the reader with the silenced days; any other
                        // page type opens the manage screen, and both receive manageType.
                        if (pageType == PageShowModel.Normal.getValue()) {
                            intent.putExtra("siliencedDays", silencedDays);
                            intent.setClass(context,TopicPostActivity.class);
                        }
                        else{
                            intent.setClass(context,TopicPostManageActivity.class);
                        }
                        intent.putExtra("manageType", pageType);
                        ((Activity)context).startActivityForResult(intent, 0);
                    } else {
                        ToastUtil.showToast("正在发送中");
                    }
                }
            }
        }
    }

    protected void showPopupMenu(View v, int position, int yOffset) {
        // Anchors the menu on the first child of v, so v must be a RelativeLayout with at least
        // one child.
        View view = ((RelativeLayout)v).getChildAt(0);
        // Both position fields are set before showing, because the popup's item listener reads
        // position when a choice is made.
        this.position = position;
        this.clickedPosition = position;
        CircleMainModel info = list.get(this.position);
        if (this.actionMenu == null) {
            this.actionMenu = new ListPopupMenu(this.context);
            this.actionMenu.setOnItemClickListener(new PopupItemClickListener(this));
        }
        // Replaced on each show so the dismiss handling refers to this row's model.
        actionMenu.setOnDismissListener(new ManageDismissListener(this,info));
        buildMenu(info.contentType, position);
        this.actionMenu.setItems(this.menuTitles, this.menuActions);
        this.actionMenu.showAtPosition(view, true,yOffset);
    }

    /**
     * Sets the bottom area to a_52, shows the arrow and manage button and hides any failure view;
     * the shared view fields end up pointing at this row.
     */
    protected void showManageBar(View view,int bottomViewResId,int topicManageViewResId,int arrowViewResId){
        if (view != null) {
            bottomView = view.findViewById(bottomViewResId);
            arrowView = (TextView) view.findViewById(arrowViewResId);
            sendFailView = (SendFailView)view.findViewById(R.id.send_hint_view);
            manageView = view.findViewById(topicManageViewResId);
            LayoutParams lp = (LayoutParams) bottomView.getLayoutParams();
            lp.height = (int) context.getResources().getDimension(R.dimen.a_52);
            bottomView.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.VISIBLE);
            manageView.setVisibility(View.VISIBLE);
            if (sendFailView != null) {
                sendFailView.setVisibility(View.GONE);
            }
        }
    }

    protected void onActionSelected(AdapterView<?> parent, View view, int index, long position) {
        // Here position is the chosen action code and this.position is the row.
        CircleMainModel info = list.get(this.position);
        // Pin codes 19 and 23 are refused with a toast once two items are pinned, the same limit
        // handleMessageUpdate enforces.
        if (position == 19 || position == 23) {
            if (countTopItems() >= 2) {
                ToastUtil.showToast("最多置顶2条,已达上限");
                return;
            }
        }
        String topicUserName = null;
        // The creator's name is sent only for topics (contentType 1); activities send null.
        if (info.contentType == 1) {
            topicUserName = info.creator;
        }
        // init runs before each operation so the manager uses this adapter's messageHandler.
        CircleActionManager.getInstance().init(context, messageHandler);
        CircleActionManager.getInstance().handleTopicOperation(context, this.position, (int)position, info.id, circleInfo.id, topicUserName, true);
    }

    /**
     * 设置头像的url
     * @param portraitUrl
     */
    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }
    public void setSendCallback(ItemActionListener listener) {

        sendCallback = listener;
    }

    public void setChangeListener(ModelMessageHandler handler) {

        changeListener = handler;
    }

    /**
     * 设置圈子类别
     * @param type
     */
    @Override
    public void setCircleType(int type) {
        circleType = type;
    }

    /**
     * 设置圈子信息，同时更新圈子类别、成员类型和圈子id
     * @param circleInfo
     */
    public void setCircleInfo(FindCircleByUserNameModel circleInfo) {
        // Overwrites circleType, memberType and circleId; calling setCircleType, setMemberType or
        // setCircleId afterwards overrides them again. circleInfo must be non-null.
        this.circleInfo = circleInfo;
        circleType = circleInfo.circleType;
        memberType = circleInfo.memberType;
        circleId = circleInfo.id;
    }
    public int getClickedPosition() {
		return clickedPosition;
    }
    protected CircleMainModel findModelById(String topicId) {
        // Returns the first item whose id equals topicId, or null for a null or empty id or when
        // nothing matches.
        if (!TextUtils.isEmpty(topicId)) {
            for (int i=0,size=list.size(); i<size; i++) {
                if (list.get(i).id.equals(topicId)){
                    return list.get(i);
                }
            }
            return null;
        }
        return null;
    }

    public void setPageType(int type) {
        pageType = type;
        // Page 0 shows every divider and is the only page with long-press menus, which getView
        // attaches.
        if (pageType == 0) {
            showAllDividers = true;
        }
        else{
            showAllDividers = false;
        }
    }
    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }
    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }
    @Override
    public int getItemViewType(int position) {
        // contentType 1 (topic) maps to type 0 and 2 (activity) to type 1; other values fall
        // outside the two types reported by getViewTypeCount.
        return list.get(position).contentType - 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Back to contentType: 1 is a topic, and any other value uses the activity layout.
        int type = getItemViewType(position) + 1;

        TopicInfoHolder topicInfoHolder = null;
        ActivityInfoHolder activityInfoHolder = null;
        // New views get a holder stored as their tag, and recycled views reuse it; this relies on
        // the list handing back a view of the same type.
        if(convertView == null){
            if (type == 1) {
                //话题
                convertView = View.inflate(context, R.layout.item_main_topic, null);
                topicInfoHolder = new TopicInfoHolder(this,convertView);
                convertView.setTag(topicInfoHolder);
            }
            else{
                //活动
                convertView = View.inflate(context, R.layout.item_main_huodong, null);
                activityInfoHolder = new ActivityInfoHolder(this,convertView);
                convertView.setTag(activityInfoHolder);
            }
            convertView.setBackgroundResource(R.drawable.list_item_square_click_reflection_xml);
        }
        else{
            if (type == 1) {
                //话题
                topicInfoHolder = (TopicInfoHolder) convertView.getTag();

            }
            else{
                //活动
                activityInfoHolder = (ActivityInfoHolder) convertView.getTag();
            }
        }

        if(type == 1){
            bindTopicItem(position,topicInfoHolder,convertView);
        }
        else{
            bindHuodongItem(position,activityInfoHolder,convertView);
        }

        // Listeners are created again on every bind so they capture this position rather than one
        // from the recycled row.
        convertView.setOnClickListener(new ItemClickListener(this,position));

        if(pageType == 0){
            CircleMainModel model = list.get(position);
            convertView.setOnLongClickListener(new ItemLongClickListener(this,model,position));
        }
        return convertView;
    }
}
