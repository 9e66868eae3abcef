/*
 * Forwards the results of interest requests to InterestBaseActivity, together with the original
 * request parameters as a map, and hides the loading hint first in both cases. Success goes to
 * onInterestsResponse and failure goes to onChildLabelsResponse.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.InterestResponse;

class InterestResponseHandler extends ResponeHandler<InterestResponse> {

    final InterestBaseActivity activity;

    InterestResponseHandler(InterestBaseActivity activity) {
        this.activity = activity;
    }

    public void handleInterestSuccess(InterestResponse response, Object object) {
        LoadingHint.hideHint();
        activity.onInterestsResponse(response, getMapRequstObj(object));
    }

    public void handleInterestFailure(InterestResponse response, Object object) {
        LoadingHint.hideHint();
        activity.onChildLabelsResponse(response, getMapRequstObj(object));
    }

    /**
     * Returns false for every outcome, while other handlers here set the flag per result through
     * setCancelToast.
     */
    @Override
    protected boolean isCancelToast() {
        return false;
    }

    @Override
    public void onFailure(InterestResponse response, Object object) {
        handleInterestFailure(response, object);
    }

    @Override
    public void onSuccess(InterestResponse response, Object object) {
        handleInterestSuccess(response, object);
    }
}
