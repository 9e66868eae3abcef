/*
 * Handles the order-creation response on the purchase screen. The returned order data is stored in
 * FacePurchaseActivity.sharedFaceId. When it is present, payment starts through AlipayHelper.pay
 * with the face name, the selected price and that id, and the result goes to activity.handler. A
 * null order shows a creation-failure toast and hides the hint, and a failed request shows a
 * toast.
 */
package net.velrevo.yoyoapp.module.facecenter;

import android.app.Activity;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.payOrderFormEstablishItem;
import net.velrevo.yoyoapp.util.AlipayHelper;
import net.velrevo.yoyoapp.util.ToastUtil;

class FaceOrderHandler extends ResponeHandler {
    final FacePurchaseActivity activity;

    FaceOrderHandler(FacePurchaseActivity paramFacePurchaseActivity) {
        super(payOrderFormEstablishItem.class);
        this.activity = paramFacePurchaseActivity;
    }

    public void onOrderCreated(payOrderFormEstablishItem paramOrder, Object paramObject) {
        FacePurchaseActivity.sharedFaceId = paramOrder.getData();
        // The id is stored before this check, so a null result also clears the shared field.
        if (FacePurchaseActivity.sharedFaceId == null) {
            ToastUtil.showToast(this.activity.getString(R.string.order_for_goods_create_fail));
            LoadingHint.hideHint();
        } else {
            // The title is the face name plus the "表情" suffix, the price is passed as its string
            // form, and the order id identifies the payment.
            AlipayHelper.pay(String.valueOf(this.activity.faceName) + "表情", this.activity.faceName, this.activity.selectedPrice + "",
                    FacePurchaseActivity.sharedFaceId, (Activity) this.activity.getContext(), activity.handler);
        }
    }

    public void onOrderFailure(payOrderFormEstablishItem paramOrder, Object paramObject) {
        ToastUtil.showToast("订单生成失败");
    }

    public void onFailure(Response paramResponse, Object paramObject) {
        onOrderFailure((payOrderFormEstablishItem) paramResponse, paramObject);
    }

    public void onSuccess(Response paramResponse, Object paramObject) {
        onOrderCreated((payOrderFormEstablishItem) paramResponse, paramObject);
    }
}
