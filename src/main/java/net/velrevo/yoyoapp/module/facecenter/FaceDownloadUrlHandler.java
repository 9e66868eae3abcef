package net.velrevo.yoyoapp.module.facecenter;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.facecenter.model.FaceDownloadURLModel;

/**
 * Receives the package address for a face and then starts the download.
 */
class FaceDownloadUrlHandler extends ResponeHandler {
    final FaceDetailActivity activity;

    FaceDownloadUrlHandler(FaceDetailActivity paramFaceDetailActivity) {
        super(FaceDownloadURLModel.class);
        this.activity = paramFaceDetailActivity;
    }

    public void onDownloadUrlFailure(FaceDownloadURLModel paramDownloadURLModel, Object paramObject) {
        LoadingHint.hideHint();
    }

    public void onDownloadUrlSuccess(FaceDownloadURLModel paramDownloadURLModel, Object paramObject) {
        LoadingHint.hideHint();
        // The address is stored on the face before the download starts, because the download reads
        // it from there.
        activity.model.packageUrl = paramDownloadURLModel.packageUrl;
        if (activity.model != null) activity.startDownload(activity.model);
    }

    public void onFailure(Response paramResponse, Object paramObject) {
        onDownloadUrlFailure((FaceDownloadURLModel) paramResponse, paramObject);
    }

    public void onSuccess(Response paramResponse, Object paramObject) {
        onDownloadUrlSuccess((FaceDownloadURLModel) paramResponse, paramObject);
    }
}
