/*
 * Drives the face detail action button. A face whose status is Purchase opens the purchase screen
 * for the same face id, one whose status is Download starts the download through the activity, and
 * any other status does nothing.
 */
package net.velrevo.yoyoapp.module.facecenter;

import android.view.View;

import net.velrevo.yoyoapp.util.YoYoEnum;

class FaceActionClickListener implements View.OnClickListener {
    final FaceDetailActivity activity;

    FaceActionClickListener(FaceDetailActivity paramFaceDetailActivity) {
        this.activity = paramFaceDetailActivity;
    }

    public void onClick(View paramView) {
        // The detail has not loaded yet, so the status is unknown and the click is ignored.
        if (activity.model == null) return;
        if (activity.model.getFaceStatus() == YoYoEnum.FaceStatus.Purchase.getValue()) {
            FacePurchaseActivity.start(activity, activity.faceId, 1);
            return;
        }
        if (activity.model.getFaceStatus() == YoYoEnum.FaceStatus.Download.getValue())
            activity.handleDownload(activity.model);
    }
}
