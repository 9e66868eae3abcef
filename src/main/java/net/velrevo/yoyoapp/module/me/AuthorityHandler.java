/*
 * Turns the result of a request into navigation, using the request parameter map recovered from
 * the tag. Success opens the screen chosen by the numeric "type" parameter, passing the ids and
 * list position fixed at construction. Failure with opCode 1 opens a circle screen, shows a toast
 * or opens an empty-hint screen, depending on the response code. Both paths first hide the loading
 * hint.
 */
package net.velrevo.yoyoapp.module.me;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.EmptyHintActivity;
import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity;
import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity2;
import net.velrevo.yoyoapp.module.circle.activity.PrivateCircleJoininApplyActivity;
import net.velrevo.yoyoapp.module.circle.bean.AuthorityModel;
import net.velrevo.yoyoapp.module.huodong.activity.HuodongExtendActivity;
import net.velrevo.yoyoapp.module.manager.CircleManageContentActivity;
import net.velrevo.yoyoapp.module.manager.CircleManagerActivity;
import net.velrevo.yoyoapp.module.topic.TopicPostActivity;
import net.velrevo.yoyoapp.module.topic.TopicPostCommentActivity;
import net.velrevo.yoyoapp.util.ToastUtil;

class AuthorityHandler extends ResponeHandler<AuthorityModel> {
    private final Context context;
    private final String circleId;
    private final String topicId;
    /**
     * position and offset are forwarded only for types 1, 2 and 16, and detailMode only for type
     * 9.
     */
    private final int position;
    private final int offset;
    private final int detailMode;

    AuthorityHandler(Context context, String circleId, String topicId,
            int position, int offset, int detailMode) {
        this.context = context;
        this.circleId = circleId;
        this.topicId = topicId;
        this.position = position;
        this.offset = offset;
        this.detailMode = detailMode;
    }

    @Override
    public void onSuccess(AuthorityModel response, Object tag) {
        navigateByType(response, tag);
    }

    @Override
    public void onFailure(AuthorityModel response, Object tag) {
        showFailure(response, tag);
    }

    // Opens the screen that matches the "type" parameter of the request
    public void navigateByType(AuthorityModel model, Object tag) {
        LoadingHint.hideHint();

        Map<String, String> params = getMapRequstObj(tag);
        // The destination comes from the request's own "type" parameter, not the response body. It
        // must parse as an integer, or Integer.valueOf throws before anything opens. An unlisted
        // type, such as 3, opens nothing.
        int type = Integer.valueOf(params.get("type"));

        if (type == 13) {
            CircleManagerActivity.startFromMe(context, circleId, true);
        } else if (type == 11) {
            CircleManageContentActivity.startFromMe(context, circleId, 1, true);
        } else if (type == 12) {
            CircleManageContentActivity.startFromMe(context, circleId, 3, true);
        } else if (type == 10) {
            CircleDetailActivity2.startCircleDetail(context, circleId, 1);
        } else if (type == 7) {
            PrivateCircleJoininApplyActivity.start(context, circleId, 1);
        } else if (type == 8) {
            TopicPostActivity.start(context, circleId, false);
        } else if (type == 14) {
            HuodongExtendActivity.start(context, topicId, circleId, 1);
        } else if (type == 1 || type == 2 || type == 16) {
            TopicPostCommentActivity.launch(context, topicId, circleId, position, offset);
        } else if (type == 9) {
            CircleDetailActivity.startCircleDetail(context, circleId, detailMode, false);
        } else if (type == 15) {
            // Type 15 passes topicId and true to the same starter that type 8 calls with circleId
            // and false.
            TopicPostActivity.start(context, topicId, true);
        }
    }

    public void showFailure(AuthorityModel model, Object tag) {
        LoadingHint.hideHint();
        // A null model, or any opCode other than 1, stops here with only the hint hidden.
        if (model == null || model.opCode != 1) {
            return;
        }

        if (model.getCode() == -316) {
            // Code -316 uses the circle id carried in the response, while -340 uses the circleId
            // given to the constructor.
            CircleDetailActivity.startCircleDetail(context, model.circleId, 1, false);
        } else if (model.getCode() == -340) {
            PrivateCircleJoininApplyActivity.start(context, circleId, 1);
        } else if (model.getCode() == 0) {
            if (model != null && !TextUtils.isEmpty(model.getMsg())) {
                ToastUtil.showToast(model.getMsg());
            }
        } else {
            Map<String, String> params = getMapRequstObj(tag);
            String tempTitle = params.get("title");

            // Any other code opens EmptyHintActivity, where a non-empty "title" request parameter
            // takes priority over the response's title.
            String title = TextUtils.isEmpty(tempTitle) ? model.title : tempTitle;
            EmptyHintActivity.start(context, title, model.getCode(), model.getMsg());
        }
    }
}
