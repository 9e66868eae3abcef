/*
 * Handles the step-two verification reply. On code 1 it opens step three and finishes step two: by
 * verify code in mobile mode, otherwise by profile fields. A reply that belongs to a resend leaves
 * the screen open instead. On failure it restores the keyboard and the resend button.
 */
package net.velrevo.yoyoapp.module.main;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.util.ViewUtils;

class FindPasswordStep02VerifyHandler extends ResponeHandler<Response> {

    final FindPasswordStep02Activity activity;

    FindPasswordStep02VerifyHandler(FindPasswordStep02Activity activity) {
        this.activity = activity;
    }

    @Override
    protected boolean isToastShowAtTop() {
        return true;
    }

    @Override
    public void onSuccess(Response response, Object obj) {
        LoadingHint.hideHint();
        if (response != null) {
            int code = response.getCode();
            setCancelToast(code == 1);
            if (code == 1) {
                if (activity.mobileMode) {
                    activity.testingCodeEdit.getText().toString();
                    // A resendRequested value of 1 marks the reply as belonging to a resend, so
                    // the flag is cleared and step two stays open without finishing.
                    if (activity.resendRequested == 1) {
                        activity.resendRequested = 0;
                        return;
                    } else {
                        activity.resendRequested = 0;
                        // Mobile number and verify code come from the activity's params map, and
                        // the display name from originalName.
                        FindPasswordStep03Activity.startByVerifyCode(activity.getContext(),
                                activity.params.get("mobileNo"),
                                activity.params.get("verifyCode"),
                                activity.originalName,
                                activity.params.get("username"));
                        ViewUtils.showKeyboard(activity.testingCodeEdit);
                    }
                } else {
                    // Without mobile mode, step three receives nickname, gender and city from
                    // params instead of a code.
                    FindPasswordStep03Activity.startByProfile(activity.getContext(),
                            activity.originalName,
                            activity.params.get("username"),
                            activity.params.get("nickname"),
                            activity.params.get("gender"),
                            activity.params.get("city"));
                    ViewUtils.showKeyboard(activity.testingCodeEdit);
                }

                // Reached only after one of the two step-three launches, because the resend branch
                // returned earlier.
                activity.finish();

            }
        }

    }

    @Override
    public void onFailure(Response response, Object obj) {
        LoadingHint.hideHint();
        setCancelToast(false);
        ViewUtils.showKeyboard(activity.testingCodeEdit);
        // Lets the user ask for a new code right after a failed verification.
        activity.resetResendButton();
    }

}
