/*
 * Handles the reply to a third-party login. On success, it reads the third-party details back from
 * the request map. It passes them, together with the username and password the server returned, to
 * the login screen's loginWithDetails. Failure only clears the cancel-toast flag and hides the
 * loading hint.
 */
package net.velrevo.yoyoapp.module.main;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.main.been.ThirdLoginResponse;

/**
 * 第三方登录处理类。
 */
class ThirdLoginHandler extends ResponeHandler<ThirdLoginResponse> {

    final LoginActivity loginActivity;

    ThirdLoginHandler(LoginActivity activity) {
        loginActivity = activity;
    }

    public void handleSuccess(ThirdLoginResponse successResult, Object requestObj) {
        setCancelToast(true);
        // A null reply does nothing here, and the loading hint is left as it was.
        if (successResult != null) {
            // The details come from the original request map, not from the reply. Any key that is
            // missing reads as null and is passed on as null.
            HashMap<String, String> requestMap = getMapRequstObj(requestObj);
            String thirdPartUsername = requestMap.get("thirdPartUsername");
            String thirdPartNickname = requestMap.get("thirdPartNickname");
            // The avatar and gender keys include the square brackets, so the request must store
            // them under exactly these names.
            String thirdAvatarUrl = requestMap.get("[thirdAvatarUrl]");
            String source = requestMap.get("thirdPartCode");
            String thirdGender = requestMap.get("[thirdGender]");
            String token = requestMap.get("token");
            loginActivity.loginWithDetails(successResult.username, successResult.password, thirdPartUsername, thirdPartNickname, thirdAvatarUrl, source, thirdGender, token);
        }
    }

    public void handleFailure(ThirdLoginResponse failResult, Object requestObj) {
        setCancelToast(false);
        LoadingHint.hideHint();

    }

    @Override
    public void onFailure(ThirdLoginResponse t, Object requestObj) {
        handleFailure(t, requestObj);
    }

    @Override
    public void onSuccess(ThirdLoginResponse t, Object requestObj) {
        handleSuccess(t, requestObj);
    }

}
