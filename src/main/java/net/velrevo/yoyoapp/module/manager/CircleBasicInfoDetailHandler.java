/*
 * Handles the response to a circle detail request. On success it loads the returned model into the
 * fragment's circleDetail, then has the fragment reload its fields, refresh its status views and
 * bind its click listeners. A failure does nothing.
 */
package net.velrevo.yoyoapp.module.manager;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.CircleDetailModel;

class CircleBasicInfoDetailHandler extends ResponeHandler<CircleDetailModel> {

    final CircleBasicInfoFragment fragment;

    CircleBasicInfoDetailHandler(CircleBasicInfoFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    protected boolean isCancelToast() {
        return false;
    }

    public void handleSuccess(CircleDetailModel response, Object requstObj) {
        CircleDetailModel model = response;
        // A null model leaves the fragment as it was. The detail is reset before the fragment
        // reads from it, so the later calls see the new data.
        if (model != null) {
            this.fragment.circleDetail.resetCircleDetail(model);
            this.fragment.loadFromCircleDetail();
            this.fragment.refreshStatusViews();
            this.fragment.bindClickListeners();
        }
    }

    public void handleFailure(CircleDetailModel response, Object requstObj) {
    }

    @Override
    public void onFailure(CircleDetailModel response, Object requstObj) {
        handleFailure(response, requstObj);
    }

    @Override
    public void onSuccess(CircleDetailModel response, Object requstObj) {
        handleSuccess(response, requstObj);
    }
}
