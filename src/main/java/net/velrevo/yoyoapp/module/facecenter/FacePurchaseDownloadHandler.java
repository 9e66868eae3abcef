/*
 * Handles the download-URL response on the purchase screen. On success it stores the URL in the
 * activity and calls setCancelToast(true), then finishes the screen with the Downloading status.
 * If no URL came back, a toast says so first. On failure it hides the hint and calls
 * setCancelToast(false).
 */
package net.velrevo.yoyoapp.module.facecenter;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.facecenter.model.FaceDownloadURLModel;
import net.velrevo.yoyoapp.util.YoYoEnum;
import net.velrevo.yoyoapp.util.ToastUtil;

class FacePurchaseDownloadHandler extends ResponeHandler {
    final FacePurchaseActivity activity;

    FacePurchaseDownloadHandler(FacePurchaseActivity paramFacePurchaseActivity) {
        super(FaceDownloadURLModel.class);
        this.activity = paramFacePurchaseActivity;
    }

    public void onPurchaseDownloadUrlFailure(FaceDownloadURLModel paramDownloadURLModel, Object paramObject) {
        LoadingHint.hideHint();
        setCancelToast(false);
    }

    public void onPurchaseDownloadUrlSuccess(FaceDownloadURLModel paramDownloadURLModel, Object paramObject) {
        activity.packageUrl = paramDownloadURLModel.getPackageUrl();
        setCancelToast(true);
        // A null URL only adds a toast, and the finish below still runs with Downloading.
        if (activity.packageUrl == null) {
            ToastUtil.showToast("表情下载地址获取失败");
        }
        activity.finishWithResult(YoYoEnum.FaceStatus.Downloading.value);
        LoadingHint.hideHint();
    }

    public void onFailure(Response paramResponse, Object paramObject) {
        onPurchaseDownloadUrlFailure((FaceDownloadURLModel) paramResponse,  paramObject);
    }

    public void onSuccess(Response paramResponse,  Object paramObject) {
        onPurchaseDownloadUrlSuccess((FaceDownloadURLModel) paramResponse,  paramObject);
    }
}
