/*
 * Applies the post-detail response to the activity. A soft-deleted post shows a toast, hides the
 * input bar and closes the screen. Otherwise the post is stored. Unless isGetComment is the string
 * "false", the circle fields, creator flag, member type, scores and share button are set up. The
 * post is then bound, the footer resized and comments requested, and the input bar is shown on
 * pageType 0. A failure hides the hint, finishes the refresh and re-enables canSupport.
 */
package net.velrevo.yoyoapp.module.topic;

import android.view.View;

import java.util.ArrayList;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.topic.adapter.TopicCommentAdapter;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleMemberType;

/** Handles the post detail response; binds the post and requests its comments. */
class TopicDetailHandler extends ResponeHandler<TopicPost> {
    final TopicPostCommentActivity activity;

    TopicDetailHandler(TopicPostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected boolean isCancelToast() {
        return false;
    }

    public void handleTopicResult(TopicPost post, Object extras) {
        activity.finishRefresh();
        if (post.getIssoftdelete() == 1) {
            ToastUtil.showToast("发言已删除");
            activity.hideInputBar();
            activity.finish();
        } else {
            activity.postLoaded = true;
            activity.post = post;
            // A missing isGetComment key counts as a request for comments, because only an exact
            // "false" string skips this block.
            if (!"false".equals(getMapRequstObj(extras).get("isGetComment"))) {
                activity.circleId = post.getCircleId();
                activity.circleType = post.getIsPublic();
                activity.isTopicCreator = XmppUtils.getCurrentUserName().equals(post.getUsername());
                // Admin is checked after member, so a user with both flags ends as Manager. If
                // neither flag is 1, memberType keeps its earlier value.
                if (post.isMember == 1) {
                    activity.memberType = CircleMemberType.Member.value;
                }
                if (post.isAdmin == 1) {
                    activity.memberType = CircleMemberType.Manager.value;
                }
                ((TopicCommentAdapter) activity.getAdapter()).setMemberType(activity.memberType);
                activity.scores = post.getScoreList();
                // A null score list becomes an empty one, so later size checks such as the one in
                // LayoutAdjustRunnable do not meet null.
                if (activity.scores == null) {
                    activity.scores = new ArrayList();
                }
                activity.canSupport = true;
                activity.updateShareButton();
                activity.bindPost(post);
                activity.updateFooterHeight();
                activity.requestComments(1, 0, false);
                if (activity.pageType == 0) {
                    activity.sendBottomView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void handleTopicFailure(TopicPost post, Object extras) {
        LoadingHint.hideHint();
        activity.finishRefresh();
        activity.canSupport = true;
    }

    @Override
    public void onFailure(TopicPost response, Object extras) {
        handleTopicFailure(response, extras);
    }

    @Override
    public void onSuccess(TopicPost response, Object extras) {
        handleTopicResult(response, extras);
    }
}
