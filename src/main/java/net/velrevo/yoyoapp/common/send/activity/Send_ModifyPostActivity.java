/*
 * Sets up the shared send screen for editing an existing post. getIntentData reads the post's
 * content, ids and title from the launching Intent and chooses sendType from pageFrom and
 * floorIndex. bindData then fills the base editor with the old text, location, images, video and
 * vote. bindData reads the content and sendType that getIntentData stores, and getSid gives postId
 * to the base class as the id of the post being changed. Picked friends return through addFriends
 * into recommendFriendSeeView.
 */
package net.velrevo.yoyoapp.common.send.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import net.velrevo.yoyoapp.module.friend.activity.ChooseOrganizationActivity;
import net.velrevo.yoyoapp.module.friend.been.RecommendInfo;
import net.velrevo.yoyoapp.module.friend.been.SelectedItem;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.module.topic.bean.Content;
import net.velrevo.yoyoapp.module.topic.bean.Video;
import net.velrevo.yoyoapp.module.video.NetworkVideoItemModel;
import net.velrevo.yoyoapp.util.YoYoEnum.ChooseContactType;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleType;

/**
 * 界面名称：修改发言
 */
public class Send_ModifyPostActivity extends SendActivity
{
    /**
     * Read only by setMinLimitInput, which sets a minimum of 15 whether or not this is empty.
     */
    private String   circleId;

    /**
     * The post being edited, taken from the "content" extra; when it is null the editor is left
     * without any pre-filled data.
     */
    private Content  content;
    /**
     * When non-empty this replaces the title that getTitleText would otherwise pick from sendType.
     */
    private String   title;
    /**
     * Returned by getSid as the id of the post being modified.
     */
    private String   postId;
    /**
     *  0:修改的是发言
     *  其他:修改的是个人圈的发言
     */
    private int pageFrom = 0;

    /**
     * 初始化头文本框，附加图片框
     */
    private void initContentDataForView()
    {
        if (content == null) {
            return;
        }

        initAddTextView(content);

        // Location is skipped when loc is absent and also when its X field holds the literal
        // string "null".
        if (content.loc != null && !"null".equals(content.loc.X)) {
            setLocationInfo(content.loc);
        }

        // Pictures with neither url nor thm are dropped, so addImages can receive fewer items than
        // content.pic holds; three pictures with one fully empty give two items.
        if (content.pic != null && content.pic.size() > 0) {
            ArrayList<AttachImageItem> imageItems = new ArrayList<AttachImageItem>();
            for (int i = 0; i < content.pic.size(); i++) {
                // 跳过既没有大图也没有小图地址的图片
                if (TextUtils.isEmpty(content.pic.get(i).url) && TextUtils.isEmpty(content.pic.get(i).thm)) {
                    continue;
                }
                // AttachImageItem takes the thumbnail address first and the full-size address
                // second.
                imageItems.add(new AttachImageItem(content.pic.get(i).thm, content.pic.get(i).url));
            }

            addImages(imageItems);
        }

        // The network video is rebuilt field by field from content.vdo before it is wrapped in a
        // Video.
        if (content.vdo != null) {
            NetworkVideoItemModel model = new NetworkVideoItemModel(
                    content.vdo.desc,
                    content.vdo.url,
                    content.vdo.thm,
                    content.vdo.src,
                    content.vdo.dur);
            addVideo(new Video(model));
        }

        // A vote is restored only when it also has an item list; an avote whose items are null is
        // not shown.
        if (content.avote!=null&&content.avote.getItems()!=null) {
            addVote(content.avote);
        }
    }

    /**
     * 设置最少输入字数
     */
    private void setMinLimitInput()
    {
        if (! TextUtils.isEmpty(circleId)) {
            setMinLimitInput(15);
        } else {
            setMinLimitInput(15);
        }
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
        setMinLimitInput();
        super.bindData();

        // 初始化显示数据
        initContentDataForView();

        setAddContentViewStatus(View.VISIBLE);

        // Only editing the first floor with pageFrom 0 gives COMMON_SEND_UPDATE_TOPIC, so only
        // that case shows the vote section.
        if (sendType == SendHelper.COMMON_SEND_UPDATE_TOPIC) {
            showAddVoteView(View.VISIBLE);
        } else {
            showAddVoteView(View.GONE);
        }

        // 同步微博
        setSyncViewVisible(2);

        recommendFriendSeeView.initTextView(1);

        // 修改
        isModify = true;
    }

    @Override
    protected void createSendHelper()
    {
        super.createSendHelper();
        // Changes the helper that super.createSendHelper() has just built, so it must come after
        // that call.
        sendHelper.setDoInBackgroud(false);
    }

    @Override
    protected void getIntentData(Intent intent)
    {
        super.getIntentData(intent);
        recommendInfo = (RecommendInfo) intent.getSerializableExtra("recommendInfo");
        content = (Content) intent.getSerializableExtra("content");
        circleId = intent.getStringExtra("circleId");
        title = intent.getStringExtra("title");
        postId = intent.getStringExtra("postId");
		floorIndex = intent.getIntExtra("floorIndex", 0);
		// With no "pageFrom" extra the field keeps its default of 0.
		pageFrom = intent.getIntExtra("pageFrom", pageFrom);
        
        // floorIndex为0表示一楼
        if(pageFrom==0){
	        // With pageFrom 0, floor 0 edits the topic itself and any other floor edits a reply;
	        // pageFrom 1 with floor 3 still gives 9.
	        if (floorIndex == 0) {
	            sendType = SendHelper.COMMON_SEND_UPDATE_TOPIC;
	        } else {
	            sendType = SendHelper.COMMON_SEND_UPDATE_TOPIC_POST;
	        }
        }else{
        	// 修改个人圈的发言
        	sendType = 9;
        }
    }

    @Override
    protected String getSid()
    {
        return postId;
    }

    @Override
    protected String getTitleText()
    {
        // The passed title wins; otherwise the text follows sendType, e.g. a reply edit shows
        // "编辑发言".
        if (! TextUtils.isEmpty(title)) {
            return title;
        } else if (sendType == SendHelper.COMMON_SEND_UPDATE_TOPIC) {
            return "编辑话题";
        } else {
            return "编辑发言";
        }
    }

    /**
     * Left empty, so this screen sets up no saved content of its own.
     */
    @Override
    protected void initSaveContentData()
    {

    }

    @Override
    public void selectFriends()
    {
        // Public circles open the Recommend chooser and all other circle types open
        // RecommendPrivateCircle, with the friends already shown passed in as the current
        // selection.
        ChooseOrganizationActivity.startChooseOrganizationSelected(getContext(),
                circleType == CircleType.PUBLIC.value ? ChooseContactType.Recommend
                        : ChooseContactType.RecommendPrivateCircle, "推荐给好友", recommendFriendSeeView.getFriends(), false,
                10004);
    }

    @Override
    public void showGenderDialog()
    {
        // Here this call closes the screen instead of showing a dialog.
        finish();
    }
}
