/*
 * Adapts the shared login helper to the login screen. On success, it also uploads a third-party
 * token when both the share handler and the token are set. On failure, it hides the loading hint
 * before the base handling and shows a toast for one specific code.
 */
package net.velrevo.yoyoapp.module.main;

import android.app.Activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.main.been.LoginInfoResponse;
import net.velrevo.yoyoapp.util.LoginHelper;
import net.velrevo.yoyoapp.util.ToastUtil;

class LoginHandler extends LoginHelper {

    final LoginActivity loginActivity;

    LoginHandler(LoginActivity activity, Activity a) {
        super(a);
        this.loginActivity = activity;
    }

    @Override
    public void onLoginSucceed(LoginInfoResponse response) {
        // The base success handling runs first, and the token upload follows it.
        super.onLoginSucceed(response);
        // 登陆成功
        if (loginActivity.shareHandler != null && loginActivity.token != null) {
            loginActivity.shareHandler.uploadThirdPartToken(loginActivity.token);
        }
    }

    @Override
    public void onLoginFailed(LoginInfoResponse response) {
        // The hint is hidden before the base failure handling runs.
        LoadingHint.hideHint();

        super.onLoginFailed(response);
        if (response != null) {
            // A toast saying that login failed appears only when opCode and code are both 1. Every
            // other failure gets only the base handling.
            if (response.opCode == 1) {
                // 登陆失败
                int code = response.getCode();
                if (code == 1) {
                    ToastUtil.showToast("登录失败");
                }
            }

        }

    }

}
