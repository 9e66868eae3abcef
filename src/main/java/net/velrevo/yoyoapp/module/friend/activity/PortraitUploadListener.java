/*
 * On a successful upload, passes the new URL to saveImageUrl with true as the second argument; a
 * failed result is dropped without any message.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.upload.UploadCallback;
import net.velrevo.yoyoapp.common.upload.UploadResult;

class PortraitUploadListener implements UploadCallback {

    final ModifyPersonalInfoActivity activity;

    PortraitUploadListener(ModifyPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExecuted(UploadResult result) {
        if (result.isSuccess()) {
            activity.saveImageUrl(result.getUrl(), true);
        }
    }
}
