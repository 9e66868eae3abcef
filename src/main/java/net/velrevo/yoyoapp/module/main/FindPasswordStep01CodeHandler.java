/*
 * Handles the server reply to the first find-password request that goes by account name. On
 * success it moves to step two with that name; on failure it sets the step-one activity's
 * phone-mode flag. Both paths hide the loading hint first.
 */
package net.velrevo.yoyoapp.module.main;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.util.CipherUtil;

class FindPasswordStep01CodeHandler extends ResponeHandler<Response> {

    final FindPasswordStep01Activity activity;

    FindPasswordStep01CodeHandler(FindPasswordStep01Activity activity) {
        this.activity = activity;
    }

    @Override
    protected boolean isToastShowAtTop() {
        return true;
    }

    @Override
    public void onSuccess(Response response, Object obj) {
        LoadingHint.hideHint();
        setCancelToast(true);
        if (response != null) {
            // Starts as the plain name, so a CipherUtil exception still leaves a usable value.
            // Step two gets the plain name, this possibly encrypted name, and no mobile number.
            String userName = activity.originalName;
            try {
                userName = CipherUtil.encrypt(activity.originalName);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            FindPasswordStep02Activity.start(activity.getContext(), activity.originalName, userName, null);

        }
    }

    @Override
    public void onFailure(Response response, Object obj) {
        setCancelToast(false);
        activity.isPhoneMode = true;
        LoadingHint.hideHint();
    }

}
