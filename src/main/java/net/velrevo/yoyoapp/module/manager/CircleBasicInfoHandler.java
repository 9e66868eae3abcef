/*
 * Handles the reply to a circle info update for CircleBasicInfoFragment. Either way it hides the
 * loading hint. On success it also resets the fragment's circleInfoUpdateApplyStatus to 0 and then
 * redraws the status views and rebinds the click listeners.
 */
package net.velrevo.yoyoapp.module.manager;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class CircleBasicInfoHandler extends ResponeHandler<Response> {

    final CircleBasicInfoFragment owner;

    CircleBasicInfoHandler(CircleBasicInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    protected boolean isCancelToast() {
        return false;
    }

    @Override
    public void onSuccess(Response response, Object ext) {
        LoadingHint.hideHint();
        owner.circleDetail.circleInfoUpdateApplyStatus = 0;
        owner.refreshStatusViews();
        owner.bindClickListeners();
    }

    @Override
    public void onFailure(Response response, Object ext) {
        LoadingHint.hideHint();
    }
}
