/*
 * Starts XMPP login tasks whose results come back through one shared LoginResultHandler to the
 * caller's LoginCallback. initHandler must run first, because the post methods pass the handler to
 * XmppRunnable and the synchronous variant locks on it.
 */
package net.velrevo.yoyoapp.util;

import android.os.Handler;

import net.velrevo.yoyoapp.module.main.xmppmanager.XmppRunnable;

public class XmppTaskDispatcher {

    private static Handler handler = null;

    /**
     * The handler is bound to the looper of the thread that calls this, and login callbacks run on
     * that thread.
     */
    public static void initHandler() {
        handler = new LoginResultHandler();
    }

    public static void postXmppRunnable(LoginCallback callback, String userName, String password) {
        new XmppRunnable(handler, callback, userName, password);
    }

    public static void postXmppRunnableSync(LoginCallback callback, String userName, String password) {
        // Locking on the handler means only one synchronous login task is created at a time.
        synchronized (handler) {
            new XmppRunnable(handler, callback, userName, password, false);
        }
    }
}
