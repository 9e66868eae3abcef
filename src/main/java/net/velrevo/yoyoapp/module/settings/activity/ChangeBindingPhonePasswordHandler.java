/*
 * Handles a plain Response reply for the bound-phone password screen. A non-null success opens
 * ChangeBindingPhoneNumberActivity, and both success and failure hide the loading hint.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.util.ActivityLauncher;

class ChangeBindingPhonePasswordHandler extends ResponeHandler<Response> {

    final ChangeBindingPhonePasswordActivity activity;

    ChangeBindingPhonePasswordHandler(ChangeBindingPhonePasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * This hook always returns false.
     */
    @Override
    protected boolean isCancelToast() {
        return false;
    }

    @Override
    public void onSuccess(Response response, Object requestObj) {
        setCancelToast(true);
        LoadingHint.hideHint();
        // A null reply still hides the hint but opens no screen.
        if (response != null) {
            ActivityLauncher.openActivity(activity, ChangeBindingPhoneNumberActivity.class);
        }
    }

    @Override
    public void onFailure(Response response, Object requestObj) {
        LoadingHint.hideHint();
    }
}
