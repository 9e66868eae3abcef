/*
 * Receives circle detail for ManagePrivateCircleMemberFragment and copies it into the fragment's
 * own model, creating that model on first use. onSuccess and onFailure only delegate to the named
 * methods, and a failure changes nothing.
 */
package net.velrevo.yoyoapp.module.manager;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.CircleDetailModel;

class CircleDetailHandler extends ResponeHandler<CircleDetailModel> {

    final ManagePrivateCircleMemberFragment owner;

    CircleDetailHandler(ManagePrivateCircleMemberFragment owner) {
        this.owner = owner;
    }

    @Override
    protected boolean isCancelToast() {
        return false;
    }

    public void onDetailLoaded(CircleDetailModel data, Object ext) {
        // A null reply leaves the cached detail and member team count as they were.
        if (data != null) {
            // Created lazily, so the first reply has a model to reset from data and later replies
            // reuse the same object.
            if (owner.circleDetail == null) {
                owner.circleDetail = new CircleDetailModel();
            }
            owner.circleDetail.resetCircleDetail(data);
            owner.memberTeamCount = owner.circleDetail.memberTeamCount;
        }
    }

    @Override
    public void onSuccess(CircleDetailModel data, Object ext) {
        onDetailLoaded(data, ext);
    }

    public void onDetailFailed(CircleDetailModel data, Object ext) {

    }

    @Override
    public void onFailure(CircleDetailModel data, Object ext) {
        onDetailFailed(data, ext);
    }
}
