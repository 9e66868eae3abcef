/*
 * Writes the face to the database off the UI thread, then posts FaceBroadcastRunnable to the UI
 * thread. This order means the completion broadcast goes out only after the row has been stored.
 */
package net.velrevo.yoyoapp.module.facecenter;

import net.velrevo.yoyoapp.common.db.FaceDb;
import net.velrevo.yoyoapp.module.facecenter.model.FaceDetailModel;

class FaceSaveThread extends Thread {
    private final FaceDetailModel detailModel;
    final FaceDetailActivity activity;

    FaceSaveThread(FaceDetailActivity activity, FaceDetailModel detailModel) {
        this.activity = activity;
        this.detailModel = detailModel;
    }

    public void run() {
        FaceDb.insertOrUpdateFace(detailModel);
        activity.runOnUiThread(new FaceBroadcastRunnable(this, detailModel));
    }
}
