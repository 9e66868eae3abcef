/*
 * List adapter for friends' posts that reuses the base post adapter and changes its menu, like
 * handling and row display. A long press runs the base menu preparation and then showPostActions,
 * while buildPostMenu fills the shared menuTexts list. A like click stores the row view, post and
 * position on adapter fields and blocks further clicks through sendable. It then sends the request
 * through the shared CircleActionManager and rebinds the row at once. getView lets the base class
 * build the row and then adjusts the reply style, sending indicator, flag and footer counts.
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
import net.velrevo.yoyoapp.module.CircleActionManager;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.topic.bean.BaseTopicModel;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.module.topic.ui.TopicPostHeadView;
import net.velrevo.yoyoapp.module.topic.ui.TopicPostItemView;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum.SendStatus;

public class FriendsPostAdapter extends BaseTopicPostAdapter
{
    public FriendsPostAdapter(Context context, List<TopicPost> list, String circleId)
    {
        super(context, list, circleId);
        // Reply style 2 is handed to each row in getView, where TopicPostAdapter uses 1.
        displayType = 2;
        uploadType = "upload_friends_post";
    }

    @Override
    public void prepareMenuItems(int position, TopicPost topicPost, View anchor, TopicPostItemView itemView)
    {
        super.prepareMenuItems(position, topicPost, anchor, itemView);

        showPostActions(position, topicPost, anchor, itemView);
    }

    @Override
    public void buildPostMenu(BaseTopicModel post)
    {
        // menuTexts is reused across long presses, so it is cleared instead of replaced; items are
        // appended in the order copy, share, collect, then delete or tip. For example, another
        // user's post with text and no vote gives copy, collect, tip.
        if (menuTexts == null)
            menuTexts = new ArrayList<String>(4);
        else
            menuTexts.clear();

        // 当蜂语文本内容不为空的时候
        if (!TextUtils.isEmpty(post.getTxt()))
            menuTexts.add(context.getString(R.string.copy));

        // 判断蜂语是否是自己发的，并是否带有投票文本
        if (XmppUtils.getCurrentUserName().equals(post.getUsername()) && !post.hasVote())
            menuTexts.add(context.getString(R.string.share));

        // 判断蜂语是否带有投票文本
        if (!post.hasVote())
            menuTexts.add(context.getString(R.string.collect));

        // 判断蜂语是否是自己发的
        if (XmppUtils.getCurrentUserName().equals(post.getUsername()))
            menuTexts.add(context.getString(R.string.delete));
        else
            menuTexts.add(context.getString(R.string.tip));
    }

    @Override
    protected void onExtraAction(TopicPost post, int position)
    {
        // A tap on the post opens the comment page with 0 as the last argument, while the comment
        // button path uses 1; TopicPostAdapter swaps the two.
        startCommentActivity(post, position, 0);
    }

    @Override
    protected void onSupportClicked(TopicPostItemView itemView, TopicPost topicPost, int position)
    {
        // sendable is cleared below, so later taps send nothing until it is set true again.
        if (topicPost.sendStatus != SendStatus.Success.getValue())
            ToastUtil.showToast("正在发送中...");
        else if (sendable)
        {
            // These fields are shared by the whole adapter, so a like on another row overwrites
            // them.
            this.position = position;
            this.itemView = itemView;
            this.currentPost = topicPost;
            sendable = false;

            String url = getSupportUrl();

            // 更新点赞状态
            CircleActionManager.getInstance().init(context, actionHandler);
            // The value sent is the inverse of the current state: isSupport 1 sends "0" to unlike,
            // and any other value sends "1".
            if (currentPost.getIsSupport() == 1)
                // 点赞发送取消点赞请求
                CircleActionManager.getInstance().requestPostOperate(url, "0", currentPost.getId(), this.position);
            else
                // 点赞
                CircleActionManager.getInstance().requestPostOperate(url, "1", currentPost.getId(), this.position);

            // 即时绑定
            bindPostAt(this.itemView, this.position);
        }

    }

    @Override
    protected void openPostComments(TopicPost post, int position)
    {
        startCommentActivity(post, position, 1);
    }

    @Override
    public String getSupportUrl()
    {
        return ApiUrls.scoreSharingPost();
    }

    @Override
    public int getAdapterType()
    {
        return 32;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The base class creates or reuses the row, and the cast below relies on it being a
        // TopicPostItemView.
        convertView = super.getView(position, convertView, parent);

        TopicPostItemView topicPostItemView = (TopicPostItemView) convertView;
        // 设置回复风格
        topicPostItemView.setReplyStyle(displayType);
        // 设置自定义内容显示方式
        topicPostItemView.setContentDisplayState(6);

        TopicPostHeadView headView = topicPostItemView.getHeadView();
        TopicPost topicPost = list.get(position);
        // 标识发送状态
        if (headView != null)
        {
            // 根据发送状态显示发送进度
            if (topicPost.sendStatus == SendStatus.Sending.getValue())
                headView.setSendingVisibility(View.VISIBLE);
            else
                headView.setSendingVisibility(View.GONE);
            // 隐藏标识
            headView.setFlagVisibility(View.GONE);
        }
        // 蜂语点赞，转发页脚
        if (topicPostItemView.getBottomView() != null)
            topicPostItemView.getBottomView().setLikeStateAndCounts(topicPost.getEvaluatecount(), topicPost.getCommentcount(),
                    topicPost.getIsSupport(), topicPost.getIsFire());

        return convertView;
    }

    @Override
    public int getOperateType()
    {
        return 5;
    }

    @Override
    public String getShareUrl()
    {
        return ApiUrls.softDeleteSharingPost();
    }
}
