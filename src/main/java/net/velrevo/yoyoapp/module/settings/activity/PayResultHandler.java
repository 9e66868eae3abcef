/*
 * Android Handler that takes the payment outcome for PurchaseSetmealActivity as a Message. A what
 * of 1 means success: a self purchase opens HonourMemberSucceedActivity with the pending order
 * number, and a gift toasts success and returns to MemberIntroduceActivity. Any other value toasts
 * a payment failure.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * 支付结果接收
 */
class PayResultHandler extends android.os.Handler {



    final PurchaseSetmealActivity activity;

    PayResultHandler(PurchaseSetmealActivity activity){
        this.activity = activity;

    }
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // 自己购买跳转到成为高级会员页面，赠送好友则提示赠送成功并返回会员介绍页面
            if (activity.friendUsername == null) {
                Bundle bundle = new Bundle();
                bundle.putString("payNumber", PurchaseSetmealActivity.pendingTag);
                ActivityLauncher.startActivityWithBundle(activity,
                        HonourMemberSucceedActivity.class, true, bundle);
            }else {
                ToastUtil.showToast("赠送成功");
                Intent intent = new Intent(activity,MemberIntroduceActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing MemberIntroduceActivity in the task
                // and finishes the activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP	| Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            }

        } else {
            ToastUtil.showToast(activity.getString(R.string.pay_fail));
        }
        LoadingHint.hideHint();
    }
}
