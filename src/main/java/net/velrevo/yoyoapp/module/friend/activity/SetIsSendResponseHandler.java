/*
 * Response handler that opens the personal zone of SeeConnectionsResultActivity whether the
 * request succeeds or fails, so this navigation does not depend on the result.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class SetIsSendResponseHandler extends ResponeHandler<Response> {
    final SeeConnectionsResultActivity activity;

    SetIsSendResponseHandler(
            SeeConnectionsResultActivity seeConnectionsResultActivity) {
        activity = seeConnectionsResultActivity;
    }

    public void onFailure(Response response, Object obj) {
        activity.openPersonalZone();
    }

    public void onSuccess(Response response, Object obj) {
        activity.openPersonalZone();
    }
}
