/*
 * Receives the membership payment result message. A what value of 1 opens the member introduction
 * screen, reusing an existing one through CLEAR_TOP and SINGLE_TOP. Any other value shows a
 * payment failure toast.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.util.ToastUtil;

class GroupbuyingPayHandler extends Handler {

    final GroupbuyingPurchaseIntroduceActivity activity;

    GroupbuyingPayHandler(GroupbuyingPurchaseIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            LoadingHint.hideHint();
            // 跳转到会员特权
            Intent j = new Intent(activity, MemberIntroduceActivity.class);
            j.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(j);
        } else
            ToastUtil.showToast(activity.getString(R.string.pay_fail));
        // Runs on both paths, after the success branch has already hidden the hint once.
        LoadingHint.hideHint();
    }
}
