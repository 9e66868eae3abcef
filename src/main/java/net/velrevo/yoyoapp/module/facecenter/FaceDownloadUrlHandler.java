package net.velrevo.yoyoapp.module.facecenter;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.facecenter.model.FaceDownloadURLModel;

class FaceDownloadUrlHandler extends ResponeHandler {
    final FaceDetailActivity activity;

    FaceDownloadUrlHandler(FaceDetailActivity activity) {
        super(FaceDownloadURLModel.class);
        this.activity = activity;
    }

    public void onDownloadUrlFailure(FaceDownloadURLModel urlModel, Object requestObject) {
        LoadingHint.hideHint();
    }

    public void onDownloadUrlSuccess(FaceDownloadURLModel urlModel, Object requestObject) {
        LoadingHint.hideHint();
        // startDownload receives the model carrying this packageUrl, so the copy has to happen
        // first.
        activity.model.packageUrl = urlModel.packageUrl;
        if (activity.model != null) activity.startDownload(activity.model);
    }

    public void onFailure(Response response, Object requestObject) {
        onDownloadUrlFailure((FaceDownloadURLModel) response, requestObject);
    }

    /**
     * Handles the response that supplies a face package URL. On success the URL is copied into the
     * detail activity's model and the download is started from that model. Either outcome hides
     * the loading hint.
     */
    public void onSuccess(Response response, Object requestObject) {
        onDownloadUrlSuccess((FaceDownloadURLModel) response, requestObject);
    }
}
