/*
 * Drives a member list for one activity with three row kinds, chosen by each bean's getItemType:
 * header rows (0), section splitter rows (1) and member rows (2). getView inflates or recycles a
 * row by type, then hands it to the matching bind method. Member rows show the portrait, names,
 * credit score and badges, then action controls chosen from role, canScore, currentJoinType and
 * the member's join type. Click listeners are given this adapter and call back into its dialog,
 * request and navigation methods. Every request goes through postRequest, which shows a loading
 * hint and shares one response handler.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.huodong.activity.HuodongMemberScoreActivity;
import net.velrevo.yoyoapp.module.huodong.bean.ViewMembersBean;
import net.velrevo.yoyoapp.ui.BadgeItem;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ListPopupMenu;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

@SuppressWarnings("deprecation")
public class MemberListAdapter extends BaseAdapter {

    Context context;
    List<ViewMembersBean> members;
    String activityId;
    final private int spanCount = 3;
    private int role;
    int lastPosition = -1;
    int currentJoinType = 0;
    /**
     * Rebuilt from scratch on every bindMemberTags call, so it only ever holds the badges of the
     * row bound last.
     */
    private List<Object> icons;
    private int canScore = 0;
    /**
     * Signup and follow counts use -1 for "no such header"; bindTipView and the divider logic both
     * test for it, and setCounts replaces the defaults.
     */
    private int signupCount = -1;
    private int followCount = -1;
    /**
     * Used only in the splitter labels, e.g. organizerCount 2 gives "组织者  2人".
     */
    private int organizerCount = 0;
    private int joinerCount = 0;
    /**
     * Built lazily in getView when the first member row appears, then applied to dividers in
     * compact mode.
     */
    private RelativeLayout.LayoutParams dividerParams;
    /**
     * Converted from 64.5dp to pixels once, when the adapter is constructed.
     */
    private int dividerMargin = DisplayUtils.dpToPx(64.5f);
    private boolean compact = false;
    // 对话框
    ConfirmDialog dialog;
    ListPopupMenu popupMenu;

    /**
     * The member list is stored by reference, so getCount and every bind read the caller's current
     * list contents.
     */
    public MemberListAdapter(Context context, String activityId, List<ViewMembersBean> membersList, int role, int currentJoinType, int canScore, boolean isFollow) {
        this.context = context;
        this.activityId = activityId;
        this.members = membersList;
        this.role = role;
        this.currentJoinType = currentJoinType;
        this.canScore = canScore;
        this.compact = isFollow;
    }

    /**
     * 加载活动成员列表 memberList
     */
    void loadMemberList() {
        // Sends only the activity id; the result goes to the shared responseHandler like every
        // other request.
        String url = ApiUrls.getMemberListUrl();
        postRequest(url, "activityId", activityId);
    }

    /**
     * 弹出对话框
     */
    void showConfirmDialog(final int actionType, final String memberId) {
        // The dialog and its cancel button are created once and reused across calls.
        if (dialog == null) {
            dialog = new ConfirmDialog(context);
            dialog.setNoButton("取消", new DismissClickListener(this));
        }
        // The confirm button is replaced on every call so its listener captures this call's
        // actionType and memberId, not those of an earlier one.
        dialog.setYesButton("确认", new ActionClickListener(this, actionType, memberId));
        // 设置提示信息
        switch (actionType) {
            case 0:
                dialog.setContent("是否撤销管理员");
                break;
            case 1:
                dialog.setContent("是否设为管理员？");
                break;
            case 2:
                dialog.setContent("是否辞职？");
                break;
            case 3:
                dialog.setContent("是否踢出活动");
                break;
            case 4:
                dialog.setContent("是否同意参加活动");
                break;
            case 5:
                dialog.setContent("是否拒绝参加活动");
                break;
            // An actionType outside 0–5 leaves whatever text the reused dialog showed last.
            default:
                break;
        }
        dialog.show();
    }

    /**
     * Position 0 shows the signup header when a signup count is set; otherwise the follow header
     * shows if a follow count is set. If both counts are -1 the recycled view keeps its old
     * content. Example: signupCount 5, position 0 gives "报名的人" and "5".
     */
    private void bindTipView(int posion, MemberTipViewHolder holder) {
        if (signupCount != -1 && posion == 0) {
            holder.iconView.setImageResource(R.drawable.huodong_baomingderen);
            holder.tipView.setText("报名的人");
            holder.numView.setText(String.valueOf(signupCount));
            holder.approveView.setVisibility(View.VISIBLE);
        } else if (followCount != -1) {
            holder.iconView.setImageResource(R.drawable.huodong_guanzhuderen);
            holder.tipView.setText("关注活动");
            holder.numView.setText(String.valueOf(followCount));
            // Only the follow header hides its divider; only the signup header shows the approve
            // view.
            holder.divider.setVisibility(View.GONE);
        }
    }

    private void bindSpliterView(int position, SplitterHolder holder) {
        // getItemType decides the row type. Splitter index 0 labels the organizer section and any other
        // index labels the joiner section.
        if (members.get(position).getSpliterIndex() == 0) {
            // The count comes from setCounts, so it stays 0 until that is called.
            holder.spliterView.setText(String.format("组织者  %d人", organizerCount));
        } else {
            holder.spliterView.setText(String.format("参加的人  %d人", joinerCount));
        }
    }
    // 绑定成员列表
    @SuppressLint("ResourceAsColor")
    private void bindMemberView(int position, MemberViewHolder holder) {

        // Fields are read from the bean at this position; the same position is passed to the click
        // listeners below.
        ViewMembersBean member = members.get(position);
        int mJoinType = member.getJointype();
        final String memberId = member.getId();

        MultimediaUtil.loadImage(member.getPortraitUrl(), holder.iconView, R.drawable.quanziyonghu_xiao);
        holder.nameView.setText(member.getNickname());
        // 姓名
        holder.impressionView.setText(member.getName());
        // 信用分
        holder.scoreView.setText(String.format("信用分:%d   参加活动:%d个", member.getCreditscore(), member.getJoincount()));
        bindMemberTags(position, holder);
        DebugLog.logDebug("canscore" + canScore + "currentjointype" + currentJoinType);
        // The management branch runs when canScore is 0 and role is below 4; in every other case
        // the scoring branch runs.
        if (canScore == 0 && role < 4) {
            // 影藏徽章
            holder.badgeView.setVisibility(View.GONE);
            // With currentJoinType 0 the member's join type picks the control: 0 gives "终止活动", 1
            // gives "撤销权限" (both with the same listener), and 2 or 3 give the menu icon.
            if (currentJoinType == 0) {
                if (mJoinType == 0) {
                    holder.managerIcon.setVisibility(View.GONE);
                    holder.redView.setText("终止活动");
                    holder.redView.setVisibility(View.VISIBLE);
                    holder.redView.setOnClickListener(new EndHuodongClickListener(this, memberId));
                } else if (mJoinType == 1) {
                    holder.redView.setText("撤销权限");
                    holder.managerIcon.setVisibility(View.GONE);
                    holder.redView.setVisibility(View.VISIBLE);
                    holder.redView.setOnClickListener(new EndHuodongClickListener(this, memberId));
                } else if (mJoinType == 2) {
                    holder.redView.setVisibility(View.GONE);
                    holder.managerIcon.setVisibility(View.VISIBLE);
                    holder.managerIcon.setOnClickListener(new MemberMenuClickListener(this, position));
                } else if (mJoinType == 3) {
                    holder.redView.setVisibility(View.GONE);
                    // The badge view hidden above is shown again only for join type 3 in this
                    // branch.
                    holder.badgeView.setVisibility(View.VISIBLE);
                    holder.managerIcon.setVisibility(View.VISIBLE);
                    holder.managerIcon.setOnClickListener(new MemberMenuClickListener(this, position));
                }
            } else {
                DebugLog.logDebug(currentJoinType + "org");
                // The current user's own row gets a red "辞职" button and never the menu icon; other
                // rows show the menu icon only for join types 2 and 3.
                if (member.getIscurrentUser() == 1) {
                    holder.managerIcon.setVisibility(View.GONE);
                    holder.greenView.setText("辞职");
                    holder.greenView.setBackgroundResource(R.drawable.btn_red_selector_xml);
                    holder.greenView.setVisibility(View.VISIBLE);
                    holder.greenView.setOnClickListener(new RoleClickListener(this, memberId, member.getNickname()));
                } else {
                    if (mJoinType < 2) {
                        holder.greenView.setVisibility(View.GONE);
                        holder.managerIcon.setVisibility(View.GONE);
                    } else if (mJoinType == 2) {
                        holder.greenView.setVisibility(View.GONE);
                        holder.managerIcon.setVisibility(View.VISIBLE);
                        holder.managerIcon.setOnClickListener(new MemberMenuClickListener(this, position));
                    } else if (mJoinType == 3) {
                        holder.managerIcon.setVisibility(View.VISIBLE);
                        holder.managerIcon.setOnClickListener(new MemberMenuClickListener(this, position));
                    }

                }
            }
        } else {

            // 显示纯文本的加分减分
            if (role != 5) {
                // Only join type 2 rows get a score area; all others hide greenView.
                if (member.getJointype() == 2) {// 打分权限判断
                    if (member.getUsercanScore() != 1) {
                        // 合法的积分大于0， 那么应该以"+"号显示
                        holder.greenView.setTextAppearance(context, R.style.a26a);
                        // Positive scores get an explicit plus sign; zero and negative values use
                        // %d alone. Example: 3 gives "+3分", 0 gives "0分", -2 gives "-2分".
                        int score = member.getScore();
                        String prefix = "";
                        if (score > 0) {
                            prefix = "+";
                        }
                        holder.greenView.setText(String.format("%s%d分", prefix, member.getScore()));
                        // The background and click listener are cleared so a recycled row that
                        // held a "评分" button stops looking or acting like one.
                        holder.greenView.setBackgroundColor(Color.TRANSPARENT);
                        holder.greenView.setOnClickListener(null);
                    } else {// 具有打分权限
                        holder.greenView.setText("评分");
                        if (canScore == 1) {// 按钮打分
                            holder.greenView.setOnClickListener(new RoleClickListener(this, memberId, member.getNickname()));
                        }
                    }
                    // Hidden when the member can be scored but canScore is not 1. Example:
                    // usercanScore 1, canScore 2 gives GONE; usercanScore 0 always gives VISIBLE.
                    holder.greenView.setVisibility(member.getUsercanScore() == 1 && canScore != 1 ? View.GONE : View.VISIBLE);
                } else {
                    holder.greenView.setVisibility(View.GONE);
                }
            }
        }

        // 分割线
        if (((signupCount != -1 && position == 0) || followCount != -1) && position + 1 < getCount()) {
            holder.divider.setVisibility(getItemViewType(position + 1) == 1 ? View.INVISIBLE : View.VISIBLE);
        } else if (compact) {
            dividerParams.setMargins(0, dividerMargin, 0, 0);
            holder.divider.setLayoutParams(dividerParams);
        } else if (position == members.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        }

        // Name, content area and avatar each get their own listener carrying this row's position.
        holder.nameView.setOnClickListener(new MemberAvatarClickListener(this, position));
        holder.contentLayout.setOnClickListener(new MemberAvatarClickListener(this, position));
        // 头像点击处理
        holder.iconView.setOnClickListener(new MemberAvatarClickListener(this, position));
    }

    void removeMember(String memberId) {
        // The member is sent as userId together with the activity id.
        postRequest(ApiUrls.getRemoveMemberUrl(), "activityId", activityId, "userId", memberId);
    }

    // 撤销/设置管理员

    void setOrganizerStatus(String memberId, String status) {
        // The status string is passed through as isOrganizer without any check.
        postRequest(ApiUrls.getSetOrganizerUrl(), "activityId", activityId, "userId", memberId, "isOrganizer", status);
    }

    /**
     * 绘制成员徽章信息
     */
    private void bindMemberTags(int position, MemberViewHolder holder) {
        ViewMembersBean member = members.get(position);
        // Gender 0 adds the female icon and any other value adds the male one. A member grade
        // matching none of the three enum values adds no grade icon.
        icons = new ArrayList<>();
        // 性别
        if (member.getGender() == 0) {
            icons.add(R.drawable.yonghu_nv);
        } else {
            icons.add(R.drawable.yonghu_nan);
        }
        // 会员等级
        if (member.getMemberGrade() == YoYoEnum.MemberGrade.CommonMember.getValue()) {
            icons.add(R.drawable.yonghu_putonghuiyuan);
        } else if (member.getMemberGrade() == YoYoEnum.MemberGrade.IdentifyMember.getValue()) {
            icons.add(R.drawable.yonghu_gaojihuiyuan);
        } else if (member.getMemberGrade() == YoYoEnum.MemberGrade.AdvancedMember.getValue()) {
            icons.add(R.drawable.yonghu_rongyuhuiyuan);
        }

        // Order matters: setItems sets the base icons first, then the level badge is added, then
        // the talent icon.
        holder.badgeView.setItems(icons);

        // 等级
        BadgeItem levelItem = new BadgeItem(Objects.requireNonNull(holder.badgeView));
        levelItem.badgeAnchor = R.drawable.yonghu_dengji;
        // The point grade is turned into text by concatenation, so its value becomes the badge
        // text.
        levelItem.badgeText = "" + member.getPointGrade();
        holder.badgeView.addBadgeItem(levelItem);

        // 达人
        if (member.getCircleTalentStatus() == 1) {
            holder.badgeView.addResource(R.drawable.yonghu_daren);
        }
    }


    // 同意参加活动
    final void approveJoin(String userId) {
        postRequest(ApiUrls.getApproveJoinUrl(), "activityId", activityId, "userId", userId);
    }

    // 打分
    void openScoreActivity(String userId, String nickname) {
        // The score screen receives the activity id as "huodong_id" plus the member's id and
        // nickname.
        Intent intent = new Intent(context, HuodongMemberScoreActivity.class);
        intent.putExtra("huodong_id", activityId);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", nickname);
        context.startActivity(intent);
    }

    // 拒绝参加活动
    final void refuseJoin(String userId) {
        postRequest(ApiUrls.getRefuseJoinUrl(), "activityId", activityId, "userId", userId);
    }

    /**
     * The counts are read only at bind time, so new values appear on the next bind of each row.
     */
    public void setCounts(int signupCount, int followCount, int organizerCount, int joinerCount) {
        this.signupCount = signupCount;
        this.followCount = followCount;
        this.organizerCount = organizerCount;
        this.joinerCount = joinerCount;
    }

    public void postRequest(String url, String... params) {

        // 封装请求参数
        Map<String, String> requestParams = new HashMap<>();
        // Params alternate key and value. ("activityId", "a1", "userId", "u9") becomes
        // {activityId=a1, userId=u9}. An odd count throws on the last key, and a repeated key
        // keeps its later value.
        for (int i = 0; i < params.length; i += 2) {
            requestParams.put(params[i], params[i + 1]);
        }
        // The loading hint is shown before the request is sent.
        LoadingHint.showHint(context);
        YoYoClient.startRequestHadId(url, requestParams, responseHandler);
    }
    // 处理请求的响应
    private ResponeHandler<Response> responseHandler = new ManagerResignHandler(this);

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must agree with the values getItemType returns; ListView needs each view type to lie in
        // 0 to 2 for recycling.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return members.get(position).getItemType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int mType = getItemViewType(position);
        MemberTipViewHolder tipViewHolder = null;
        SplitterHolder spliterViewHolder = null;
        MemberViewHolder memberViewHolder = null;
        // A new row is inflated per type and its holder kept as the tag; a recycled row hands its
        // holder back from the tag.
        if (convertView == null) {
            switch (mType) {
                case 0:
                    convertView = View.inflate(context, R.layout.item_huodong_member_tip_yoyo, null);
                    tipViewHolder = new MemberTipViewHolder(this, convertView);
                    convertView.setTag(tipViewHolder);
                    break;
                case 1:
                    convertView = View.inflate(context, R.layout.item_huodong_member_spliter_yoyo, null);
                    spliterViewHolder = new SplitterHolder(this, convertView);
                    convertView.setTag(spliterViewHolder);
                    break;
                case 2:
                    convertView = View.inflate(context, R.layout.item_huodong_member_common_yoyo, null);
                    memberViewHolder = new MemberViewHolder(this, convertView);
                    convertView.setTag(memberViewHolder);
                default:
                    break;
            }
        } else {
            switch (mType) {
                case 0:
                    tipViewHolder = (MemberTipViewHolder) convertView.getTag();
                    break;
                case 1:
                    spliterViewHolder = (SplitterHolder) convertView.getTag();
                    break;
                case 2:
                    memberViewHolder = (MemberViewHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
        }

        // The divider params are made once, when the first member-row holder exists: full width, 1
        // pixel high, with the top margin.
        if (dividerParams == null && memberViewHolder != null) {
            dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 1);
            dividerParams.setMargins(0, dividerMargin, 0, 0);
        }

        // Only the holder for mType is non-null here, so each case binds the one row kind it built
        // or recycled.
        switch (mType) {
            case 0:
                bindTipView(position, tipViewHolder);
                break;
            case 1:
                bindSpliterView(position, spliterViewHolder);
                break;
            case 2:
                bindMemberView(position, memberViewHolder);
                break;
            default:
                break;
        }
        return convertView;
    }
}
