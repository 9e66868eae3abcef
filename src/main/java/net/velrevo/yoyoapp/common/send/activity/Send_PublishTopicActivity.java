/*
 * Sets up the shared send screen for creating a new topic in a circle. getIntentData reads the
 * circle's id, name, member type and picture from the Intent and sets type to "sav". bindData sets
 * sendType to 0 before the base class binds, then shows the vote section and the friend-recommend
 * text. Input is checked with the base class's topic-specific text check, and picked friends come
 * back through addFriends.
 */
package net.velrevo.yoyoapp.common.send.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.activity.ChooseOrganizationActivity;
import net.velrevo.yoyoapp.module.friend.been.SelectedItem;
import net.velrevo.yoyoapp.util.YoYoEnum.ChooseContactType;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleType;

/**
 * 界面名称：创建话题
 */
public class Send_PublishTopicActivity extends SendActivity
{
    @Override
    public String getNtf() {
		// Returns an empty string, so this screen supplies no ntf value.
		return "";
    }
    @Override
    public void addFriends(ArrayList<SelectedItem> selectedItems)
    {
        // 加入发送给好友
        recommendFriendSeeView.setData(selectedItems, 1);
    }



    @Override
    protected void bindData()
    {
        // Set before super.bindData() so the create-topic value is already in place while the base
        // class binds.
        sendType = 0;
        super.bindData();

        showAddVoteView(View.VISIBLE);

        // 同步微博
        setSyncViewVisible(2);

        recommendFriendSeeView.initTextView(1);
    }

    @Override
    protected boolean checkInputTValidate() 
    {
    	// Topic creation uses the topic-specific text rule instead of the base class's default
    	// check.
    	return checkInputTextValidateWhenSendTopic();
    }
    
    @Override
    protected void getIntentData(Intent intent)
    {
        super.getIntentData(intent);
        circleId = intent.getStringExtra("circleId");
        circleName = intent.getStringExtra("circleName");
        memberType = intent.getIntExtra("memberType", 0);
        circlePortailImageUrl = intent.getStringExtra("pic");
        // Marks the send with type "sav", the same value the in-topic reply screen uses.
        type = "sav";
    }

    @Override
    protected String getTitleText()
    {
        return getString(R.string.create_topic);
    }

    @Override
    public void selectFriends()    {
		String tile = "推荐给好友";
		// Public circles open the Recommend chooser and all other circle types open
		// RecommendPrivateCircle, with the current friends passed in as already selected.
		ChooseOrganizationActivity.startChooseOrganizationSelected(getContext(),
				circleType == CircleType.PUBLIC.value ? ChooseContactType.Recommend
						: ChooseContactType.RecommendPrivateCircle, tile,
				recommendFriendSeeView.getFriends(), false,
				10004);
	}

}
