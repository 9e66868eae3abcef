/*
 * Receives an upload result and, only when it succeeded, passes the uploaded URL to the activity's
 * saveImageUrl with false as the second argument; a failed upload is ignored.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.upload.UploadCallback;
import net.velrevo.yoyoapp.common.upload.UploadResult;

class BackgroundUploadListener implements UploadCallback {

    final ModifyPersonalInfoActivity activity;

    BackgroundUploadListener(ModifyPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExecuted(UploadResult result) {
        if (result.isSuccess()) {
            activity.saveImageUrl(result.getUrl(), false);
        }
    }

}
