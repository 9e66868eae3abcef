/*
 * Lists test results with one UserItemView each, filling avatar, nickname, creation time and a
 * single subtitle line. setItems swaps the list and refreshes it. getCount treats a null list as
 * empty, while getItem and getView read the list directly and so need it set. On every path
 * getView sets the subtitle once or twice, so a recycled row never keeps the previous row's text.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.been.MyTestResultItem;
import net.velrevo.yoyoapp.ui.UserItemView;

/**
 * Shows one UserItemView per test result. The subtitle comes from the friend score when it is
 * non-zero, else from the fate score when it is non-zero; otherwise it comes from the relation counts.
 */
public class MyTestResultAdapter extends BaseAdapter {

    private List<MyTestResultItem> items;
    /**
     * The percent sign is passed as an argument rather than written into the format, since a bare
     * % in a format string would be read as a conversion.
     */
    private String percentSign = "%";
    private String relationCountFormat = "通过%d个人认识,共有%d条人脉关系";
    private String friendOfFormat = "你和%s是好友关系，本来就认识。";
    private String noFriendsHint = "你的好友还不够多，找不到跟ta的人脉，多加些好友再试试吧。";
    private String fateScoreFormat = "缘分指数：%d%s";
    private String friendScoreFormat = "好友指数：%d%s";

    public void setItems(List<MyTestResultItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserItemView userItemView;
        if (convertView == null) {
            userItemView = new UserItemView(parent.getContext());
            // Only newly created views get the left_margins horizontal padding; recycled views
            // already carry it, and top and bottom padding stay as created.
            userItemView.setPadding((int) parent.getContext().getResources().getDimension(R.dimen.left_margins), userItemView.getPaddingTop(), (int) parent.getContext().getResources().getDimension(R.dimen.left_margins), userItemView.getPaddingBottom());
        } else {
            userItemView = (UserItemView) convertView;
        }

        MyTestResultItem item = items.get(position);
        userItemView.loadAvatar(item.getPortraitUrl());
        userItemView.setName(item.getNickname());
        int fateScore = item.getFateScore();
        int friendScore = item.getFriendScore();
        // Example: fate 80 with friend 0 shows 缘分指数：80%, while fate 80 with friend 60 first sets
        // that text and then overwrites it with 好友指数：60%.
        if (fateScore != 0) {
            userItemView.setSearchQuery(String.format(fateScoreFormat, fateScore, percentSign));
        }
        // A non-zero friend score takes precedence; the relation text is used only when both scores are 0.
        if (friendScore != 0) {
            userItemView.setSearchQuery(String.format(friendScoreFormat, friendScore, percentSign));
        } else if (fateScore == 0) {
            int shortestRelation = item.getShortestRelation();
            int resultCount = item.getResultCount();
            // Both counts -1 give the already-friends text and both 0 give the not-enough-friends
            // hint. Any other pair, such as 2 and 5, is printed as 通过2个人认识,共有5条人脉关系, and mixed
            // pairs like -1 and 0 also fall to this last branch.
            if (shortestRelation == -1 && resultCount == -1) {
                userItemView.setSearchQuery(String.format(friendOfFormat, item.getNickname()));
            } else if (shortestRelation == 0 && resultCount == 0) {
                userItemView.setSearchQuery(noFriendsHint);
            } else {
                userItemView.setSearchQuery(String.format(relationCountFormat, shortestRelation, resultCount));
            }
        }
        userItemView.setSubText(item.getCreateTime());
        return userItemView;
    }

}
