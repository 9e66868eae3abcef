/*
 * Response handler for a StrangerActivity request. Success calls deleteStranger with true, and
 * failure calls setCancelToast(false) on this handler. Both paths hide the loading hint.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class StrangerResponseHandler extends ResponeHandler<Response> {
    final StrangerActivity activity;

    StrangerResponseHandler(StrangerActivity strangerActivity) {
        activity = strangerActivity;
    }

    public void onFailure(Response response, Object obj) {
        setCancelToast(false);
        LoadingHint.hideHint();
    }

    public void onSuccess(Response response, Object obj) {
        activity.deleteStranger(true);
        LoadingHint.hideHint();
    }
}
