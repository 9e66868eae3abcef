package net.velrevo.yoyoapp.module.facecenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import net.velrevo.yoyoapp.module.facecenter.adapter.FaceCenterConfig;
import net.velrevo.yoyoapp.util.YoYoEnum;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * Keeps the detail screen in step with download and delete broadcasts, but only for the face
 * currently shown.
 */
class FaceDownloadReceiver extends BroadcastReceiver {
    final FaceDetailActivity activity;

    FaceDownloadReceiver(FaceDetailActivity paramFaceDetailActivity) {
        this.activity = paramFaceDetailActivity;
    }

    public void onReceive(Context paramContext, Intent paramIntent) {
        // Nothing is done before the face detail has loaded, since every branch dereferences the
        // face.
        if ((paramIntent == null) || (TextUtils.isEmpty(paramIntent.getAction())) || (activity.model == null))
            return;
        String str = paramIntent.getAction();
        if ("action_download".equals(str)) {
            int mType = paramIntent.getIntExtra("type", -1);
            paramIntent.getStringExtra("url");
            String mId = paramIntent.getStringExtra("id");
            paramIntent.getBooleanExtra("is_paused", false);
            // Broadcasts carry the face's directory name as "id", so events for other faces are
            // dropped here.
            if (!activity.model.dirName.equals(mId)) return;
            switch (mType) {
                // Type 0 is progress: the bar takes "process_progress", defaulting to 0 when
                // absent.
                case 0:
                        activity.model.setFaceStatus(YoYoEnum.FaceStatus.Downloading.getValue());
                        activity.progressBar.setProgress(paramIntent.getIntExtra("process_progress", 0));
                        activity.updateButtonState(activity.model.getFaceStatus());
                        break;
                // Type 9 is a failed download: the status goes back to Download so the user can
                // retry, and any error text is toasted.
                case 9:
                    activity.model.setFaceStatus(YoYoEnum.FaceStatus.Download.getValue());
                    activity.updateButtonState(activity.model.getFaceStatus());
                    String str2 = paramIntent.getStringExtra("error_info");
                    if (!TextUtils.isEmpty(str2)) {
                        ToastUtil.showToast(str2);
                    }

                    break;
                // Type 1 is completion: the face is put at the head of the shared list and the
                // list is flagged as changed for other screens.
                case 1:
                    activity.model.configName = paramIntent.getStringExtra("config_name");
                    FaceCenterActivity.allFaces.add(0,activity.model);
                    activity.model.setFaceStatus(YoYoEnum.FaceStatus.Downloaded.getValue());
                    activity.updateButtonState(activity.model.getFaceStatus());
                    FaceCenterConfig.faceListChanged = true;
                    break;
            }

        } else if ("action_delete_face".equals(str)) {
            String mPath = paramIntent.getStringExtra("path");
            activity.onDownloadComplete(mPath);
        }

    }
}
