/*
 * Mirrors download broadcasts onto the face detail screen. An "action_download" event is matched
 * to the shown face by the dir name in "id", and its "type" extra picks the step. Type 0 reports
 * progress and the downloading state, and type 9 reverts to downloadable and shows any error text.
 * Type 1 records the config name, puts the face at the head of FaceCenterActivity.allFaces, marks
 * it downloaded and sets FaceCenterConfig.faceListChanged. An "action_delete_face" event hands its
 * path to the activity.
 */
package net.velrevo.yoyoapp.module.facecenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import net.velrevo.yoyoapp.module.facecenter.adapter.FaceCenterConfig;
import net.velrevo.yoyoapp.util.YoYoEnum;
import net.velrevo.yoyoapp.util.ToastUtil;

class FaceDownloadReceiver extends BroadcastReceiver {
    final FaceDetailActivity activity;

    FaceDownloadReceiver(FaceDetailActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        // Broadcasts are ignored until the detail model has loaded, because the download branches
        // read and change it.
        if ((intent == null) || (TextUtils.isEmpty(intent.getAction())) || (activity.model == null))
            return;
        String action = intent.getAction();
        if ("action_download".equals(action)) {
            // A missing type defaults to -1, which matches no case, so such a broadcast changes
            // nothing.
            int type = intent.getIntExtra("type", -1);
            intent.getStringExtra("url");
            String dirName = intent.getStringExtra("id");
            intent.getBooleanExtra("is_paused", false);
            // Events for other faces also arrive here, and only the face shown on screen is
            // updated.
            if (!activity.model.dirName.equals(dirName)) return;
            switch (type) {
                case 0:
                        activity.model.setFaceStatus(YoYoEnum.FaceStatus.Downloading.getValue());
                        activity.progressBar.setProgress(intent.getIntExtra("process_progress", 0));
                        activity.updateButtonState(activity.model.getFaceStatus());
                        break;
                // Type 9 puts the face back to the downloadable state, so the button offers the
                // download again.
                case 9:
                    activity.model.setFaceStatus(YoYoEnum.FaceStatus.Download.getValue());
                    activity.updateButtonState(activity.model.getFaceStatus());
                    String errorInfo = intent.getStringExtra("error_info");
                    if (!TextUtils.isEmpty(errorInfo)) {
                        ToastUtil.showToast(errorInfo);
                    }

                    break;
                case 1:
                    activity.model.configName = intent.getStringExtra("config_name");
                    // Index 0 places the newly downloaded face first in the shared list.
                    FaceCenterActivity.allFaces.add(0,activity.model);
                    activity.model.setFaceStatus(YoYoEnum.FaceStatus.Downloaded.getValue());
                    activity.updateButtonState(activity.model.getFaceStatus());
                    FaceCenterConfig.faceListChanged = true;
                    break;
            }

        } else if ("action_delete_face".equals(action)) {
            String path = intent.getStringExtra("path");
            activity.onDownloadComplete(path);
        }

    }
}
