/*
 * Handles responses to topic post requests, with onSuccess and onFailure forwarding to the public
 * handleSuccess and handleFailure. Success copies circle and membership details from the response
 * into the activity, tells any circle id listener, and passes the data to loadPosts. Failure
 * always hides the loading hint and ends the refresh, then shows a message or reacts to specific
 * codes, and shows the empty view when no posts are loaded.
 */
package net.velrevo.yoyoapp.module.topic;

import com.markmao.pulltorefresh.widget.XListView;
import android.text.TextUtils;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.topic.bean.TopicPostResponse;
import net.velrevo.yoyoapp.util.ToastUtil;

class TopicPostLoadHandler extends ResponeHandler<TopicPostResponse> {

    final TopicPostActivity activity;

    protected boolean isCancelToast() {
        return false;
    }

    public void onFailure(TopicPostResponse response, Object requestObj) {
        handleFailure(response, requestObj);
    }

    public void onSuccess(TopicPostResponse response, Object requestObj) {
        handleSuccess(response, requestObj);
    }

    TopicPostLoadHandler(TopicPostActivity activity) {
        this.activity = activity;
    }

    public void handleFailure(TopicPostResponse response, Object requestObj) {
        LoadingHint.hideHint();
        this.activity.finishRefresh();
        // Any non-empty message other than this fixed string is shown and skips the code checks
        // below.
        if (response != null && !TextUtils.isEmpty(response.getMsg()) && !"操作成功".equals(response.getMsg()))
            ToastUtil.showToast(response.getMsg());
        else
        if (response != null && response.getCode() == -1) {
            this.activity.shouldSaveOnDestroy = false;
            // Reaching here means the message is empty or equals the fixed string, so only that
            // string can be shown.
            if (!TextUtils.isEmpty(response.getMsg()))
                ToastUtil.showToast(response.getMsg());
            this.activity.hideBottomView();
            ((XListView) this.activity.getXListView()).setFooterLoadingViewVisible(false);
            this.activity.onDetailResponse(response, requestObj);
        } else if (response != null && response.getCode() == -301) {
            ToastUtil.showToast("该圈子已屏蔽");
            this.activity.hideBottomView();
            ((XListView) this.activity.getXListView()).setFooterLoadingViewVisible(false);
        }
        // Runs whatever happened above, so a failed load with no posts yet always hides the footer
        // and calls updateEmptyView with 0.
        if (this.activity.posts.size() == 0) {
            this.activity.hideBottomView();
            ((XListView) this.activity.getXListView()).setFooterLoadingViewVisible(false);
            this.activity.updateEmptyView(0);
        }
    }

    public void handleSuccess(TopicPostResponse response, Object requestObj) {
        if (response != null) {
            this.activity.circleId = response.getCircleId();
            this.activity.circleName = response.getCircleName();
            this.activity.circleType = response.getCircleType();
            this.activity.memberType = response.getMemberType();
            this.activity.isTopicMember = response.getIsTopicMember();
            // Fields are filled from differently named getters: commentTotal from getMember,
            // forwardCount from getHot, readFloor from getNumber.
            this.activity.commentTotal = response.getMember();
            this.activity.forwardCount = response.getHot();
            this.activity.readFloor = response.getNumber();
            if (this.activity.circleIdListener != null)
                this.activity.circleIdListener.onCircleId(this.activity.circleId);
            this.activity.loadPosts(response.getData(), requestObj);
        }
    }
}
