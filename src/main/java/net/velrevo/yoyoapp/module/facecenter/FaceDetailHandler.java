/*
 * Handles the face detail response. On success it hides the loading hint, shows the scroll view,
 * passes the dir name to the adapter and stores the detail as the activity's model. It then sets
 * the model's status from FaceCenterActivity.allFaces before asking the activity to render it. A
 * failed request only hides the hint.
 */
package net.velrevo.yoyoapp.module.facecenter;

import android.view.View;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.facecenter.model.FaceDetailModel;

class FaceDetailHandler extends ResponeHandler {
    final FaceDetailActivity activity;

    FaceDetailHandler(FaceDetailActivity activity) {
        super(FaceDetailModel.class);
        this.activity = activity;
    }

    public void onDetailFailure(FaceDetailModel detail, Object requestObject) {
        LoadingHint.hideHint();
    }

    public void onDetailSuccess(FaceDetailModel detail, Object requestObject) {
        LoadingHint.hideHint();
        activity.scrollView.setVisibility(View.VISIBLE);

        activity.adapter.setFaceDirName(detail.dirName);
        activity.model = detail;
        // The status is derived here, before showFaceDetail reads the model.
        activity.model.updateFaceStatus(FaceCenterActivity.allFaces);
        activity.showFaceDetail(activity.model);
    }

    public void onFailure(Response response, Object requestObject) {
        // The response is cast to FaceDetailModel, the type passed to the base constructor.
        onDetailFailure((FaceDetailModel) response, requestObject);
    }

    public void onSuccess(Response response, Object requestObject) {
        onDetailSuccess((FaceDetailModel) response, requestObject);
    }
}
