/*
 * Login result callback whose default method does nothing, so subclasses override only what they
 * need.
 */
package net.velrevo.yoyoapp.util;

public class LoginCallback {
    public void onLoginResult(String name, String psw, boolean result) {}
}
