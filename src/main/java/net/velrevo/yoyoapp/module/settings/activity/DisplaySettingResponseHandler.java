/*
 * Handles the reply to the display settings request: on success it broadcasts the action that
 * marks all messages as read, so receivers of that action can update.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.util.BroadcastActions;

class DisplaySettingResponseHandler extends ResponeHandler<Response> {
    final DisplaySettingActivity activity;

    /**
     * Always reports true, whatever value the callbacks below pass to setCancelToast.
     */
    @Override
    protected boolean isCancelToast() {

        return true;
    }

    DisplaySettingResponseHandler(DisplaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Response errorResponse, Object requestParams) {
        setCancelToast(false);
    }

    @Override
    public void onSuccess(Response response, Object requestParams) {
        // 发送改变全部信息状态为已读广播
        activity.sendBroadcast(new Intent(BroadcastActions.getAllMessageMarkToReadAction()));
        setCancelToast(true);
    }
}
