/*
 * Runs on the UI thread after FaceSaveThread has stored the face. It sends an "action_download"
 * broadcast with type 1, carrying the config name and the face's dir name under "id".
 * FaceDownloadReceiver handles that shape as a finished download.
 */
package net.velrevo.yoyoapp.module.facecenter;

import android.content.Intent;

import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.facecenter.model.FaceDetailModel;

class FaceBroadcastRunnable implements Runnable {
    private final FaceDetailModel detailModel;
    final FaceSaveThread thread;

    FaceBroadcastRunnable(FaceSaveThread thread, FaceDetailModel detailModel) {
        this.thread = thread;
        this.detailModel = detailModel;
    }

    public void run() {
        Intent intent = new Intent("action_download");
        intent.putExtra("type", 1);
        intent.putExtra("config_name", detailModel.configName);
        intent.putExtra("id", detailModel.dirName);
        YoYoApplication.getInstance().sendBroadcast(intent);
    }
}
