/*
 * Receives the result of an image upload. On success it passes the uploaded URL to the activity,
 * and on failure or a null result it hides the loading hint.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.upload.UploadCallback;
import net.velrevo.yoyoapp.common.upload.UploadResult;

class PersonalZoneUploadListener implements UploadCallback {

    final PersonalZoneActivity activity;

    PersonalZoneUploadListener(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExecuted(UploadResult result) {
        if (result != null && result.isSuccess()) {
            // The loading hint stays up here, and is left for the next step to hide.
            activity.loadDataById(result.getUrl());
        } else {
            LoadingHint.hideHint();
        }
    }
}
