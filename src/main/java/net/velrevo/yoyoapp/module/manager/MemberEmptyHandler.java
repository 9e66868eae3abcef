/*
 * Response handler for ManagePrivateCircleMemberFragment requests whose replies are ignored. Both
 * callbacks do nothing, and isCancelToast returns true, unlike the content handlers, which return
 * false.
 */
package net.velrevo.yoyoapp.module.manager;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class MemberEmptyHandler extends ResponeHandler<Response> {

    final ManagePrivateCircleMemberFragment owner;

    MemberEmptyHandler(ManagePrivateCircleMemberFragment owner) {
        this.owner = owner;
    }

    @Override
    protected boolean isCancelToast() {
        return true;
    }

    @Override
    public void onSuccess(Response data, Object ext) {
    }

    @Override
    public void onFailure(Response data, Object ext) {
    }
}
