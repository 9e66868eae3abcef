/*
 * Receives the payment result message for a fan number purchase. A what value of 1 means success:
 * it opens the fan number selection screen, possibly finishing this one, shows a purchase toast
 * and sets the shared fanNumberChanged flag. Any other value shows a payment failure toast, and
 * the loading hint is hidden either way.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.os.Handler;
import android.os.Message;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.ToastUtil;

class FansSettlePayHandler extends Handler {
    final FansLianghaoSettleAccounts activity;

    FansSettlePayHandler(FansLianghaoSettleAccounts activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            ActivityLauncher
                    .startActivityMaybeFinish(activity,
                            SelectFanLiangActivity.class, true);
            ToastUtil.showToast(activity.getString(R.string.purchase_success));
            CircleConstants.fanNumberChanged = true;
        } else
            ToastUtil.showToast(activity.getString(R.string.pay_fail));
        LoadingHint.hideHint();
    }
}
