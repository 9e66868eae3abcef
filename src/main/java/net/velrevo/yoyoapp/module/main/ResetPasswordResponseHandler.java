/*
 * Handles the reply to a password reset on step three. Code 1 shows a top toast and opens the
 * login screen with the account name and the new password taken from the sent request. Any other
 * code, or a failure, only hides the loading hint and sets the toast flag.
 */
package net.velrevo.yoyoapp.module.main;

import android.content.Intent;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.FindPasswordResponse;
import net.velrevo.yoyoapp.util.ToastUtil;

class ResetPasswordResponseHandler extends ResponeHandler<FindPasswordResponse> {

    final FindPasswordStep03Activity activity;

    ResetPasswordResponseHandler(FindPasswordStep03Activity activity) {
        this.activity = activity;
    }

    public void handleSuccess(FindPasswordResponse response, Object obj) {
        // Only a non-null response with code 1 keeps this true and reaches the login launch; a
        // null response only hides the hint.
        boolean succeeded = true;
        LoadingHint.hideHint();
        if (response != null) {
            if (response.getCode() != 1)
                succeeded = false;
            setCancelToast(succeeded);
            if (!succeeded)
                return;
            ToastUtil.showTopToast("\u91CD\u7F6E\u5BC6\u7801\u6210\u529F");
            HashMap<String, String> requestParams = getMapRequstObj(obj);
            Intent intent = new Intent(activity.getContext(), LoginActivity.class);
            // Sets raw intent flag bits. The step-three activity itself is not finished here.
            intent.setFlags(0x24000000);
            if (requestParams.containsKey("mobileNo"))
                intent.putExtra("userName", activity.originalName);
            else
                intent.putExtra("userName", activity.originalName);
            // Taken from the "[password]" entry of the request map that produced this reply, so
            // the login screen receives the value just sent.
            intent.putExtra("password", requestParams.get("[password]"));
            activity.startActivity(intent);
        }
    }

    public void handleFailure(FindPasswordResponse response, Object obj) {
        LoadingHint.hideHint();
        setCancelToast(false);
    }

    /**
     * Both callbacks only forward to the handle methods, which hold the logic.
     */
    public void onSuccess(FindPasswordResponse response, Object obj) {
        handleSuccess(response, obj);
    }

    public void onFailure(FindPasswordResponse response, Object obj) {
        handleFailure(response, obj);
    }

    @Override
    protected boolean isToastShowAtTop() {
        return true;
    }
}
