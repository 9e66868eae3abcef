/*
 * Handles the reply to creating an order for a fan number purchase, parsed as
 * payOrderFormEstablishItem. The reply's data is stored on the activity as remark. When the data
 * is present, it goes to AlipayHelper.pay with a subject built from the fan number, the number
 * itself and the price, and the activity's handler receives the payment result. A null data field
 * ends the flow with an order failure toast and hides the loading hint.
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

class FansSettleOrderHandler extends ResponeHandler {
    final FansLianghaoSettleAccounts activity;

    FansSettleOrderHandler(FansLianghaoSettleAccounts activity) {
        super(payOrderFormEstablishItem.class);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response t, Object param) {
        onOrderCreated((payOrderFormEstablishItem) t, param);
    }

    public void onOrderCreated(payOrderFormEstablishItem t, Object param) {
        // remark is overwritten by every successful reply, so a reply without data leaves it null.
        activity.remark = t.getData();
        if (activity.remark == null) {
            ToastUtil.showToast(activity.getString(R.string.order_for_goods_create_fail));
            LoadingHint.hideHint();
        } else {
            // 支付宝调用
            String str = activity.motionlessNumber;
            String subject = activity.getString(R.string.purchase)
                    + activity.motionlessNumber
                    + activity.getString(R.string.fans_number_purchase);
            // The price is turned into text by string concatenation before it is handed to the
            // payment call.
            String price = activity.price + "";
            AlipayHelper.pay(subject, str, price, activity.remark,
                    (Activity) activity.getContext(), activity.handler);
        }
    }

    @Override
    public void onFailure(Response t, Object param) {
        onOrderFailed((payOrderFormEstablishItem) t, param);
    }

    public void onOrderFailed(payOrderFormEstablishItem t, Object param) {
    }

    @Override
    protected boolean isCancelToast() {
        return false;
    }
}
