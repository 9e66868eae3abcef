/*
 * Handles a payment result message on the thread the handler runs on: what equal to 1 opens the
 * success screen with the activity's static tag as payNumber, and any other value shows a failure
 * toast.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * 
 * 得到支付结果
 *
 */
class PayResultHandler2 extends Handler{

	final SpecialPreferentialSettleAccountsActivity activity;

	PayResultHandler2(SpecialPreferentialSettleAccountsActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			Bundle bundle = new Bundle();
			bundle.putString("payNumber", SpecialPreferentialSettleAccountsActivity.tag);
			ActivityLauncher.startActivityWithBundle(activity, HonourMemberSucceedActivity.class, true, bundle);
		} else {
			ToastUtil.showToast(activity.getString(R.string.pay_fail));
		}
		// The loading hint is hidden in both branches, after the navigation or the toast.
		LoadingHint.hideHint();
	}

};
