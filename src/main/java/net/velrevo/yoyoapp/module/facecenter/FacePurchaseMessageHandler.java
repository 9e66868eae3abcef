/*
 * Receives the payment result message. When what is 1, the purchase screen finishes with Download
 * status; any other value shows the pay-failure toast and hides the loading hint.
 */
package net.velrevo.yoyoapp.module.facecenter;

import android.os.Handler;
import android.os.Message;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

class FacePurchaseMessageHandler extends Handler {
    final FacePurchaseActivity activity;

    FacePurchaseMessageHandler(FacePurchaseActivity paramFacePurchaseActivity) {
        this.activity = paramFacePurchaseActivity;
    }

    public void handleMessage(Message paramMessage) {
        // Only 1 counts as paid, and 0 or any other code takes the failure path.
        if (paramMessage.what == 1) activity.finishWithResult(YoYoEnum.FaceStatus.Download.getValue());
        else {
            ToastUtil.showToast(activity.getString(R.string.pay_fail));
            LoadingHint.hideHint();
        }
    }
}
