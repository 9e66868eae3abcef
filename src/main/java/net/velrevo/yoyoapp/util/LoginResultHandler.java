/*
 * Handler that turns a login result message into a LoginCallback call. The message's obj must be
 * the callback, its data must hold "userName" and "password", and success means what equals
 * XmppRunnable.LOGIN_SUCCEED.
 */
package net.velrevo.yoyoapp.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import net.velrevo.yoyoapp.module.main.xmppmanager.XmppRunnable;

class LoginResultHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Object obj = msg.obj;
        Bundle data = msg.getData();
        // Messages whose obj is not a LoginCallback are ignored.
        if (data != null && obj != null && obj instanceof LoginCallback) {
            String userName = data.getString("userName");
            String psw = data.getString("password");
            ((LoginCallback) obj).onLoginResult(userName, psw, msg.what == XmppRunnable.LOGIN_SUCCEED);
        }
    }
}
