/*
 * Lists activity posts in TopicPostItemView rows on top of the base post adapter, supplying the
 * URLs, codes and menu that differ for this kind of post. getView binds each post with the Normal
 * show model while still passing pageShowMode to the row, then runs bindItemView. Taps on comments
 * open the comment page with mode 0. The extra action opens it with mode 1 after the base
 * handling.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.topic.bean.BaseTopicModel;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.module.topic.ui.TopicPostItemView;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleMemberType;
import net.velrevo.yoyoapp.util.YoYoEnum.PageShowModel;

public class UploadActivityPostAdapter extends BaseTopicPostAdapter {

    public UploadActivityPostAdapter(Context context, List<TopicPost> list,
            String circleId, String circleType) {
        super(context, list, circleType);
        displayType = 1;
        setCircleId(circleId);
        uploadType = "upload_activity_post";
    }

    @Override
    public String getSupportUrl() {
        return ApiUrls.getSupportPostUrl();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = new TopicPostItemView(context);
            ((TopicPostItemView) convertView).setAdapter(this);
        }

        TopicPostItemView mView = (TopicPostItemView) convertView;
        mView.setContentDisplayState(5);
        mView.setReplyStyle(displayType);
        mView.setShowMode(pageShowMode);

        TopicPost post = list.get(position);
        mView.bindTopicPost(position, PageShowModel.Normal.getValue(), post);

        convertView.setBackgroundResource(R.color.appbg);
        bindItemView(convertView, position);
        return convertView;
    }

    @Override
    public int getAdapterType() {
        return 3;
    }

    @Override
    protected void openPostComments(TopicPost post, int position) {
        startCommentActivity(post, position, 0);
    }

    @Override
    protected void onExtraAction(TopicPost post, int position) {
        super.onExtraAction(post, position);
        startCommentActivity(post, position, 1);
    }

    @Override
    public String getModuleCode() {
        return "2";
    }

    @Override
    public void buildPostMenu(BaseTopicModel selectedTopic) {
        // menuTexts is reused across calls and cleared, so only the items for selectedTopic
        // remain.
        if (null == menuTexts) {
            menuTexts = new ArrayList<String>(4);
        } else {
            menuTexts.clear();
        }
        // Members get copy when the post has text, share when it is their own post without a vote,
        // and collect when it has no vote. After that comes delete for their own post or tip for
        // another user's post.
        if (getMemberType() > CircleMemberType.NoMember.value) {
            if (!TextUtils.isEmpty(selectedTopic.getTxt())) {
                menuTexts.add(context.getString(R.string.copy));
            }
            if (XmppUtils.getCurrentUserName().equals(
                    selectedTopic.getUsername()) && !selectedTopic.hasVote()) {
                menuTexts.add(context.getString(R.string.share));
            }
            if (!selectedTopic.hasVote()) {
                menuTexts.add(context.getString(R.string.collect));
            }
        }

        // Non-members get only tip, and only on other users' posts. For a member's own post with
        // text and no vote the list is copy, share, collect, delete. A non-member viewing their
        // own post gets an empty list.
        if (getMemberType() > CircleMemberType.NoMember.value) {
            if (XmppUtils.getCurrentUserName().equals(
                    selectedTopic.getUsername())) {
                menuTexts.add(context.getString(R.string.delete));
            } else {
                menuTexts.add(context.getString(R.string.tip));
            }
        } else if (!XmppUtils.getCurrentUserName().equals(
                selectedTopic.getUsername())) {
            menuTexts.add(context.getString(R.string.tip));
        }
    }

    @Override
    public String getShareUrl() {
        return ApiUrls.getSharePostUrl();
    }

    @Override
    public void prepareMenuItems(int position, TopicPost post,
            View bottomPanel, TopicPostItemView mView) {
        // Base items are prepared first; showPostActions then receives the item view itself, where
        // the topic detail adapter passes null.
        super.prepareMenuItems(position, post, bottomPanel, mView);
        showPostActions(position, post, bottomPanel, mView);
    }

    @Override
    public int getOperateType() {
        return 22;
    }
}
