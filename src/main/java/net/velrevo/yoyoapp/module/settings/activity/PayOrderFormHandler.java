/*
 * Handles the create-order response for PurchaseSetmealActivity. Success stores the returned order
 * data in the static pendingTag. If that is null it toasts an order failure; otherwise it starts
 * an Alipay payment with the month, price and the activity's uiHandler. Failure only hides the
 * loading hint.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.app.Activity;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.payOrderFormEstablishItem;
import net.velrevo.yoyoapp.util.AlipayHelper;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 *
 * 订单回调处理
 */
class PayOrderFormHandler extends ResponeHandler<payOrderFormEstablishItem>{



    final PurchaseSetmealActivity activity;

    PayOrderFormHandler(PurchaseSetmealActivity activity){
        this.activity = activity;
    }



    public void onOrderCreated(payOrderFormEstablishItem payMsg,Object tag) {

        setCancelToast(true);
        // pendingTag is static, and PayResultHandler reads it again as the payNumber once payment
        // succeeds.
        PurchaseSetmealActivity.pendingTag = payMsg.getData();

        if (PurchaseSetmealActivity.pendingTag == null) {
            ToastUtil.showToast(activity.getString(R.string.order_for_goods_create_fail));
        } else {
            // The payment description is the month count followed by a localized package suffix.
            AlipayHelper.pay(activity.month +activity.getString(R.string.ji_manth_preferential_set_meal), activity.month,
                    activity.price, PurchaseSetmealActivity.pendingTag, (Activity) activity.getContext(), activity.uiHandler);
        }
        // The loading hint is hidden on both branches.
        LoadingHint.hideHint();

    }

    public void onOrderFailed(payOrderFormEstablishItem settings,Object tag) {

        setCancelToast(false);
        LoadingHint.hideHint();
    }


    @Override
    public void onFailure(payOrderFormEstablishItem body, Object tag) {
        onOrderFailed(body,tag);
    }

    @Override
    public void onSuccess(payOrderFormEstablishItem body, Object tag) {
        onOrderCreated(body,tag);
    }
}
