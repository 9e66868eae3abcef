package net.velrevo.yoyoapp.util.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import net.velrevo.yoyoapp.util.DebugLog;

/**
 * Receives the outcome of a QQ share started by QQShareRunnable. On completion it reaches the
 * activity through that runnable and calls shareToTencent. Errors are only logged and a
 * cancellation does nothing.
 */
class QQShareListener implements IUiListener {
    final QQShareRunnable parent;

    QQShareListener(QQShareRunnable qQShareRunnable) {
        this.parent = qQShareRunnable;
    }

    @Override
    public void onComplete(Object response) {
        this.parent.activity.shareToTencent();
    }

    @Override
    public void onError(UiError e) {
        DebugLog.logDebug(e.errorMessage);
    }

    @Override
    public void onCancel() {
    }
}
