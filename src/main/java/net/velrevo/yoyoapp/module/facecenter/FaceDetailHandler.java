package net.velrevo.yoyoapp.module.facecenter;

import android.view.View;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.facecenter.model.FaceDetailModel;

/**
 * Receives the face detail response and fills the detail screen with it.
 */
class FaceDetailHandler extends ResponeHandler {
    final FaceDetailActivity activity;

    FaceDetailHandler(FaceDetailActivity paramFaceDetailActivity) {
        super(FaceDetailModel.class);
        this.activity = paramFaceDetailActivity;
    }

    public void onDetailFailure(FaceDetailModel paramFaceDetailModel, Object paramObject) {
        LoadingHint.hideHint();
    }

    /**
     * The detail view stays hidden until this succeeds; the adapter gets the directory name before
     * the face is shown.
     */
    public void onDetailSuccess(FaceDetailModel paramFaceDetailModel, Object paramObject) {
        LoadingHint.hideHint();
        activity.scrollView.setVisibility(View.VISIBLE);

        activity.adapter.setFaceDirName(paramFaceDetailModel.dirName);
        activity.model = paramFaceDetailModel;
        // The server model has no local state, so its status is worked out from the faces already
        // on the device.
        activity.model.updateFaceStatus(FaceCenterActivity.allFaces);
        activity.showFaceDetail(activity.model);
    }

    public void onFailure(Response paramResponse, Object paramObject) {
        onDetailFailure((FaceDetailModel) paramResponse, paramObject);
    }

    public void onSuccess(Response paramResponse, Object paramObject) {
        onDetailSuccess((FaceDetailModel) paramResponse, paramObject);
    }
}
