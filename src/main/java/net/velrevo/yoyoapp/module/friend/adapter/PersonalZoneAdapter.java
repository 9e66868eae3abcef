/*
 * Shows a user's zone posts as a dated timeline, building on FriendsPostAdapter's list, context
 * and item binding. getView takes each row's day, month and time from the post's timestamp and
 * compares it with the previous post to decide whether to show the year, the divider and the date
 * labels. buildPostMenu builds a post's menu texts, and showMenuActions decides whether the
 * optional entries are offered.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.topic.bean.BaseTopicModel;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.module.topic.adapter.FriendsPostAdapter;
import net.velrevo.yoyoapp.module.topic.ui.TopicPostHeadView;
import net.velrevo.yoyoapp.module.topic.ui.TopicPostItemView;
import net.velrevo.yoyoapp.util.DateTimeUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class PersonalZoneAdapter extends FriendsPostAdapter {

    /**
     * Indexed by month minus one, from 0 to 11.
     */
    String[] chineseMonths = new String[]{
            "一月",
            "二月", "三月", "四月", "五月", "六月", "七月", "八月",
            "九月", "十月", "十一月", "十二月"};

    public PersonalZoneAdapter(Context context, List<TopicPost> posts, boolean showFirstDivider) {
        super(context, posts, null);
        this.showFirstDivider = showFirstDivider;
        uploadType = "upload_zone_post";
    }

    private boolean showFirstDivider;

    /**
     * Copy needs text, share needs the user's own post without a vote, and collect needs no vote;
     * these three appear only when showMenuActions is set. Delete, for the user's own posts, or
     * tip, for other users' posts, is always added last.
     */
    @Override
    public void buildPostMenu(BaseTopicModel post) {
        if (menuTexts == null) {
            menuTexts = new ArrayList(4);
        } else {
            menuTexts.clear();
        }
        if (showMenuActions) {
            if (!TextUtils.isEmpty(post.getTxt())) {
                menuTexts.add(context.getString(R.string.copy));
            }
            if (XmppUtils.getCurrentUserName().equals(post.getUsername()) && !post.hasVote()) {
                menuTexts.add(context.getString(R.string.share));
            }
            if(!post.hasVote()) {
                menuTexts.add(context.getString(R.string.collect));
            }
        }
        if (XmppUtils.getCurrentUserName().equals(post.getUsername())) {
            menuTexts.add(context.getString(R.string.delete));
        } else {
            menuTexts.add(context.getString(R.string.tip));
        }
    }

    /**
     * Off by default, so menus hold only delete or tip until setShowMenuActions(true) is called.
     */
    private boolean showMenuActions = false;

    public void setShowMenuActions(boolean showMenuActions) {
        this.showMenuActions = showMenuActions;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int index, View view, ViewGroup parentGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_zone_list_yoyo, null);
            holder = new ViewHolder(this);
            holder.divider = view.findViewById(R.id.zone_list_item_divider);
            holder.content = (TopicPostItemView) view.findViewById(R.id.zone_list_item_content);
            // Set so the item view's callbacks reach this adapter.
            holder.content.setAdapter(this);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        TopicPostItemView postItem = holder.content;
        TopicPost post = (TopicPost) list.get(index);
        postItem.setReplyStyle(displayType);
        postItem.bindCompactPost(index, showMenuActions, post);
        bindItemView(postItem, index);
        TopicPostHeadView headView = postItem.getHeadView();
        // Fields used below as year, month, day, hour and minute at indexes 0 to 4.
        int[] arr = DateTimeUtils.toDateFields(((TopicPost) post).getBigintTimeLong());
        int month = arr[1];
        // Turns the 1-based month into an array index; 0 stays 0. Example: March gives arr[1] = 3
        // and index 2.
        if (month > 0)
            month -= 1;
        String chineseMonth = chineseMonths[month];
        // The day is zero-padded, so 5 becomes "05".
        String date = String.format("%02d", arr[2]);

        // the year is only shown when it differs from the previous post
        boolean showYear = false;
        boolean showDivider = true;
        // The first post has no earlier post, so it always shows its date.
        if (index != 0) {
            int[] diff = DateTimeUtils.toDateFields(((TopicPost) list.get(index - 1)).getBigintTimeLong());
            if (DateTimeUtils.isSameYear(arr, diff)) {
                if (DateTimeUtils.isSameDate(arr, diff)) {
                    showDivider = false;
                    // Posts on the same date as the previous post show no day or month label and
                    // no divider.
                    date = null;
                    chineseMonth = null;
                }
            } else {
                showYear = true;
            }
        }
        headView.setDayText(date);
        headView.setMonthText(chineseMonth);
        // Example: 9:07 is shown as "09:07".
        String time = String.format("%02d:%02d", arr[3], arr[4]);
        headView.setTimeInfo(time, post.getLocation(), showYear ? String.valueOf(arr[0]) : null, month);
        if (postItem.getBottomView() != null) {
            postItem.getBottomView().setLikeStateAndCounts(post.getEvaluatecount(), post.getCommentcount(), post.getIsSupport(), post.getIsFire());
        }
        if (headView != null) {
            // Shows the sending indicator only while the post is still being sent.
            if (post.sendStatus == YoYoEnum.SendStatus.Sending.getValue()) {
                headView.setSendingVisibility(View.VISIBLE);
            } else {
                headView.setSendingVisibility(View.GONE);
            }
            headView.setExtraIconVisibility(View.GONE);
        }
        // the first item keeps its divider only when showFirstDivider is set
        holder.divider.setVisibility((!showDivider || (!showFirstDivider && index == 0)) ? View.GONE : View.VISIBLE);
        return view;
    }
}
