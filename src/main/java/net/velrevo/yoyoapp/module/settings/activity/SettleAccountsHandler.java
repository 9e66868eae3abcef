/*
 * Handles the order-creation reply on the special-offer checkout. The returned order data is
 * stored in the activity's static tag field. When present, it is passed to AlipayHelper.pay
 * together with the month, price, activity and UI handler; when absent, a creation-failure toast
 * is shown. The loading hint is hidden on every path.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.app.Activity;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.payOrderFormEstablishItem;
import net.velrevo.yoyoapp.util.AlipayHelper;
import net.velrevo.yoyoapp.util.ToastUtil;

class SettleAccountsHandler extends ResponeHandler {
	private final SpecialPreferentialSettleAccountsActivity activity;

	SettleAccountsHandler(SpecialPreferentialSettleAccountsActivity activity) {
		super(payOrderFormEstablishItem.class);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Response response, Object tag) {
		handleResult((payOrderFormEstablishItem) response, tag);
	}

	@Override
	public void onFailure(Response response, Object tag) {
		handleError((payOrderFormEstablishItem) response, tag);
	}

	public void handleResult(payOrderFormEstablishItem item, Object tag) {
		setCancelToast(true);
		// The field is static, so the value is shared by all instances of the activity and
		// outlives this one; item must be non-null here.
		SpecialPreferentialSettleAccountsActivity.tag = item.getData();
		if (null == SpecialPreferentialSettleAccountsActivity.tag) {
			ToastUtil.showToast(activity.getString(R.string.order_for_goods_create_fail));
			LoadingHint.hideHint();
		} else {
			// The payment title is the month value followed by the special set-meal label; the
			// month is also passed on separately.
			AlipayHelper.pay(activity.month + activity.getString(R.string.special_preferential_setmeal), activity.month, activity.price, SpecialPreferentialSettleAccountsActivity.tag, (Activity) activity.getContext(), activity.uiHandler);
		}
		LoadingHint.hideHint();
	}

	public void handleError(payOrderFormEstablishItem item, Object tag) {
		setCancelToast(false);
		LoadingHint.hideHint();
	}

}
