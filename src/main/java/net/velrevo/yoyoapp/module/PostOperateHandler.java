/*
 * Handles the reply to CircleActionManager.requestPostOperation. It hides the loading hint and
 * reports code 28 with the position and post id taken from the request map: state 0 on failure and
 * state 1 on success. Success goes through sendCircleOperation, which clears
 * CircleConstants.needRefresh because 28 is not a refresh code. Failure goes through
 * sendGroupMessage, which leaves that flag as it was.
 */
package net.velrevo.yoyoapp.module;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.util.ToastUtil;

class PostOperateHandler extends ResponeHandler<Response> {
    final CircleActionManager manager;

    PostOperateHandler(CircleActionManager actionManager){
        manager = actionManager;
    }
    @Override
    protected boolean isCancelToast() {
        return false;
    }

    @Override
    public void onFailure(Response response, Object extraData) {
        LoadingHint.hideHint();
        // extraData is the map given to startRequestHadId, so its values are strings;
        // Integer.valueOf throws NumberFormatException when position is missing.
        HashMap<String, String> extra = (HashMap<String, String>) extraData;
        int position = Integer.valueOf(extra.get("position"));
        String postId = extra.get("postId");
        manager.sendGroupMessage(position, 0, 28, postId);
    }

    @Override
    public void onSuccess(Response response, Object extraData) {
        LoadingHint.hideHint();
        ToastUtil.showToast("");
        HashMap<String, String> extra = (HashMap<String, String>) extraData;
        int position = Integer.valueOf(extra.get("position"));
        String postId = extra.get("postId");
        // State 1 marks success, against state 0 in onFailure, so the UI handler can tell the two
        // apart under the same code 28.
        manager.sendCircleOperation(position,1,28,postId);
    }
}
