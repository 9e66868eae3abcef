/*
 * Turns the reply to a change-of-bound-phone request into navigation. A non-null WebPageItem goes
 * to the activity's goToIdentifyingCode. A failure with code -704 instead opens
 * BindingPhoneIdentifyingCodeActivity with the number in a bundle. Every path hides the loading
 * hint.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.os.Bundle;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.WebPageItem;
import net.velrevo.yoyoapp.util.ActivityLauncher;

class ChangeBindingPhoneNumberHandler extends ResponeHandler {
    final ChangeBindingPhoneNumberActivity activity;

    ChangeBindingPhoneNumberHandler(ChangeBindingPhoneNumberActivity activity) {
        super(WebPageItem.class);
        this.activity = activity;
    }

    /**
     * This hook always returns false.
     */
    @Override
    protected boolean isCancelToast() {
        return false;
    }

    public void handleResponse(WebPageItem webPageItem, Object requestObj) {
        // Sets the cancel-toast flag before any other handling of a success.
        setCancelToast(true);
        // The hint is hidden on both branches; only a non-null item moves on to the
        // identifying-code step.
        if (webPageItem == null) {
            LoadingHint.hideHint();
        } else {
            LoadingHint.hideHint();
            activity.goToIdentifyingCode(webPageItem);
        }
    }

    public void handleFailure(WebPageItem webPageItem, Object requestObj) {
        LoadingHint.hideHint();
        // Only code -704 leads anywhere: the bundle carries the activity's phoneNumber under
        // "number" and 2 under "type". Any other code just hides the hint.
        if (webPageItem.getCode() == -704) {
            Bundle bundle = new Bundle();
            bundle.putString("number", activity.phoneNumber);
            bundle.putInt("type", 2);
            LoadingHint.hideHint();
            ActivityLauncher.startActivityWithBundle(activity, BindingPhoneIdentifyingCodeActivity.class, false, bundle);
        }
    }

    @Override
    public void onSuccess(Response response, Object requestObj) {
        handleResponse((WebPageItem) response, requestObj);
    }

    @Override
    public void onFailure(Response response, Object requestObj) {
        handleFailure((WebPageItem) response, requestObj);
    }
}
