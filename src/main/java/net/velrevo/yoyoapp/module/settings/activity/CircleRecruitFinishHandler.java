/*
 * Handles the reply to a circle recruit request: success closes the recruit screen, while failure
 * leaves it open with the cancel-toast flag set to false.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class CircleRecruitFinishHandler extends ResponeHandler<Response> {
    final CircleRecruitActivity activity;

    CircleRecruitFinishHandler(CircleRecruitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Response response, Object requestParams) {
        this.setCancelToast(false);
    }

    @Override
    public void onSuccess(Response response, Object requestParams) {

        this.setCancelToast(true);
        // Finishing only after success keeps the user on the form when the request fails.
        activity.finish();
    }
}
