/*
 * Sets up the shared send screen for replying inside a topic. getIntentData reads the
 * recommendation info and topic membership from the Intent and sets type to "sav". bindData sets
 * sendType to 1 before the base class binds, then requires at least 15 characters and hides the
 * vote section, since replies carry no vote. createIntent builds an explicit Intent to
 * TopicPostActivity, and friend recommendations work as in the other send screens.
 */
package net.velrevo.yoyoapp.common.send.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.activity.ChooseOrganizationActivity;
import net.velrevo.yoyoapp.module.friend.been.RecommendInfo;
import net.velrevo.yoyoapp.module.friend.been.SelectedItem;
import net.velrevo.yoyoapp.module.topic.TopicPostActivity;
import net.velrevo.yoyoapp.util.YoYoEnum.ChooseContactType;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleType;

/**
 * 界面名称：话题内发言
 */
public class Send_TopicPostSendActivity extends SendActivity
{
    /**
     * Defaults to 0 when the Intent has no "isTopicMember" extra.
     */
    private int        isTopicMember;                                // 是否为话题成员

    @Override
    public void addFriends(ArrayList<SelectedItem> selectedItems)
    {
        // 加入发送给好友
        recommendFriendSeeView.setData(selectedItems, 1);
    }

    @Override
    protected void bindData()
    {
        // Set before super.bindData() so the reply value is in place while the base class binds.
        sendType = 1;

        super.bindData();
        // Set after super.bindData(), so this 15-character minimum comes after anything the base
        // class set while binding.
        int MIN_TOPIC_SEND = 15;
        setMinLimitInput(MIN_TOPIC_SEND);

        showAddVoteView(View.GONE);

        // 同步微博
        setSyncViewVisible(2);

        recommendFriendSeeView.initTextView(1);
    }

    protected Intent createIntent()
    {
        // An explicit Intent that targets TopicPostActivity from this screen.
        return new Intent(Send_TopicPostSendActivity.this, TopicPostActivity.class);
    }

    @Override
    protected void getIntentData(Intent intent)
    {
        super.getIntentData(intent);
        recommendInfo = (RecommendInfo) intent.getSerializableExtra("recommendInfo");
        isTopicMember = intent.getIntExtra("isTopicMember", 0);
        type = "sav";
    }

    @Override
    protected String getTitleText()
    {
        return getString(R.string.speak);
    }

    @Override
    public String getNtf() {
		// Returns an empty string, so replies supply no ntf value.
		return "";
    }

    /**
     * 选择推荐好友
     */
    @Override
    public void selectFriends()    	
    {
    	String tile = "推荐给好友";
    	// Public circles use the Recommend chooser and other circle types use
    	// RecommendPrivateCircle.
    	ChooseOrganizationActivity.startChooseOrganizationSelected(getContext(),
                circleType == CircleType.PUBLIC.value ? ChooseContactType.Recommend
                        : ChooseContactType.RecommendPrivateCircle, tile, recommendFriendSeeView.getFriends(), false,
                10004);
    }
}
