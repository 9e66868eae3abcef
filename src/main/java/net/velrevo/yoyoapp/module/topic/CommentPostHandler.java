/*
 * Handles the reply to a request made before the comment screen opens. On success it hides the
 * loading hint and launches TopicPostCommentActivity with the topic, content, type and source id
 * captured in the constructor. On failure it hides the hint and branches on the returned code. The
 * ResponeHandler overrides at the end only forward to the two public methods. Both launches add
 * NEW_TASK, which lets a non-activity context start them, and CLEAR_TOP, which clears activities
 * above an existing instance in the task.
 */
package net.velrevo.yoyoapp.module.topic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.EmptyHintActivity;
import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity;
import net.velrevo.yoyoapp.module.circle.bean.AuthorityModel;
import net.velrevo.yoyoapp.util.ToastUtil;

class CommentPostHandler extends ResponeHandler<AuthorityModel> {

    private final Context context;
    private final String topicId;
    private final String content;
    private final int type;
    private final int sourceId;


    CommentPostHandler(Context mContext, String mTopicId, String mContent, int mType, int mSourceId) {
        super();
        context = mContext;
        topicId = mTopicId;
        content = mContent;
        type = mType;
        sourceId = mSourceId;
    }

    /**
     * The response model and request object are ignored; only the constructor values reach the
     * launched screen.
     */
    public void openCommentActivity(final AuthorityModel mAuth, Object requestObj) {
        LoadingHint.hideHint();
        TopicPostCommentActivity.launchWithFlags(context, topicId, content, type, sourceId, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

    }

    public void handleFailure(AuthorityModel mAuth, Object requestObj) {
        LoadingHint.hideHint();
        // A null model does nothing beyond hiding the hint.
        if (mAuth != null) {
            // Code -316 opens the circle detail for mAuth.circleId, code 0 shows the server
            // message as a toast only when it is non-empty, and any other code opens
            // EmptyHintActivity with that code and message.
            if (mAuth.getCode() == -316) {
                CircleDetailActivity.startCircleDetailWithFlags(context, mAuth.circleId, 1, false, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if (mAuth.getCode() == 0) {
                if (mAuth != null && !TextUtils.isEmpty(mAuth.getMsg()))
                    ToastUtil.showToast(mAuth.getMsg());
            } else {
                EmptyHintActivity.startWithFlags(context, "评论", mAuth.getCode(), mAuth.getMsg(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            }
        }
    }

    // ============================= ResponeHandler ============================= //


    @Override
    public void onFailure(AuthorityModel errorResponse, Object requestObj) {
        handleFailure(errorResponse, requestObj);
    }

    @Override
    public void onSuccess(AuthorityModel sucessResponse, Object requestObj) {
        openCommentActivity(sucessResponse, requestObj);
    }
}
