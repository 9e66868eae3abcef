package net.velrevo.yoyoapp.module.facecenter;

import android.content.Intent;

import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.facecenter.model.FaceDetailModel;

/**
 * Sends the same completion broadcast (type 1) that the download receiver handles.
 */
class FaceBroadcastRunnable implements Runnable {
    private final FaceDetailModel detailModel;
    final FaceSaveThread thread;

    FaceBroadcastRunnable(FaceSaveThread paramFaceSaveThread, FaceDetailModel paramFaceDetailModel) {
        this.thread = paramFaceSaveThread;
        detailModel = paramFaceDetailModel;
    }

    public void run() {
        Intent localIntent = new Intent("action_download");
        localIntent.putExtra("type", 1);
        localIntent.putExtra("config_name", detailModel.configName);
        // The receiver matches "id" against the face's directory name, so the directory name is
        // sent here, not the numeric id.
        localIntent.putExtra("id", detailModel.dirName);
        YoYoApplication.getInstance().sendBroadcast(localIntent);
    }
}
