package net.velrevo.yoyoapp.module.topic;

import com.markmao.pulltorefresh.widget.XListView;
import android.text.TextUtils;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.topic.bean.TopicPostResponse;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * Routes results of a topic post request to the activity; the casts in onSuccess and onFailure
 * assume the response is a TopicPostResponse.
 */
class TopicPostLoadHandler extends ResponeHandler<TopicPostResponse> {

    final TopicPostActivity activity;

    protected boolean isCancelToast() {
        return false;
    }

    public void onFailure(TopicPostResponse response, Object obj) {
        handleFailure(response, obj);
    }

    public void onSuccess(TopicPostResponse response, Object obj) {
        handleSuccess(response, obj);
    }

    TopicPostLoadHandler(TopicPostActivity topicpostactivity) {
        this.activity = topicpostactivity;
    }

    /**
     * Always hides the loading hint and sets refresh state 3 first, so the UI leaves its loading
     * state whatever branch follows.
     */
    public void handleFailure(TopicPostResponse topicpostresponse, Object obj) {
        LoadingHint.hideHint();
        this.activity.finishRefresh();
        // A non-empty message other than "操作成功" is shown as is and skips the code checks below, so
        // codes -1 and -301 are handled only when the message is empty or that text.
        if (topicpostresponse != null && !TextUtils.isEmpty(topicpostresponse.getMsg()) && !"操作成功".equals(topicpostresponse.getMsg()))
            ToastUtil.showToast(topicpostresponse.getMsg());
        else
        if (topicpostresponse != null && topicpostresponse.getCode() == -1) {
            // On code -1 the page is not saved on destroy, and the response is still passed to
            // onDetailResponse.
            this.activity.shouldSaveOnDestroy = false;
            if (!TextUtils.isEmpty(topicpostresponse.getMsg()))
                ToastUtil.showToast(topicpostresponse.getMsg());
            this.activity.hideBottomView();
            ((XListView) this.activity.getXListView()).setFooterLoadingViewVisible(false);
            this.activity.onDetailResponse(topicpostresponse, obj);
        } else if (topicpostresponse != null && topicpostresponse.getCode() == -301) {
            ToastUtil.showToast("该圈子已屏蔽");
            this.activity.hideBottomView();
            ((XListView) this.activity.getXListView()).setFooterLoadingViewVisible(false);
        }
        // Runs after every branch, including a null response, so a page with no posts always ends
        // up showing the empty view.
        if (this.activity.posts.size() == 0) {
            this.activity.hideBottomView();
            ((XListView) this.activity.getXListView()).setFooterLoadingViewVisible(false);
            this.activity.updateEmptyView(0);
        }
    }

    /**
     * A null response is ignored, leaving all activity fields and the post list unchanged.
     */
    public void handleSuccess(TopicPostResponse topicpostresponse, Object obj) {
        if (topicpostresponse != null) {
            this.activity.postId = topicpostresponse.getCircleId();
            this.activity.circleName = topicpostresponse.getCircleName();
            this.activity.circleType = topicpostresponse.getCircleType();
            this.activity.memberType = topicpostresponse.getMemberType();
            this.activity.isTopicMember = topicpostresponse.getIsTopicMember();
            this.activity.commentTotal = topicpostresponse.getMember();
            this.activity.forwardCount = topicpostresponse.getHot();
            this.activity.readFloor = topicpostresponse.getNumber();
            // The listener gets postId after it has been set from getCircleId above.
            if (this.activity.circleIdListener != null)
                this.activity.circleIdListener.onCircleId(this.activity.postId);
            this.activity.loadPosts(topicpostresponse.getData(), obj);
        }
    }
}
