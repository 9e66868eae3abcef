/*
 * Handles the reply to creating a membership package order, parsed as payOrderFormEstablishItem.
 * The reply's data is stored in the static sharedText. When the data is present, it is passed to
 * AlipayHelper.pay with a subject made of membership name, population and a package label, along
 * with the membership name, the price and the activity's payHandler for the result. Missing data
 * ends the flow with an order failure toast.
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

class GroupbuyingOrderHandler extends
        ResponeHandler {

    final GroupbuyingPurchaseIntroduceActivity activity;

    GroupbuyingOrderHandler(GroupbuyingPurchaseIntroduceActivity activity) {
        super(payOrderFormEstablishItem.class);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response t, Object param) {
        onOrderCreated((payOrderFormEstablishItem) t, param);
    }

    public void onOrderCreated(payOrderFormEstablishItem t, Object param) {
        setCancelToast(true);
        // sharedText is a static field, so this value is shared by every instance of the activity
        // rather than held per screen.
        GroupbuyingPurchaseIntroduceActivity.sharedText = t.getData();
        if (GroupbuyingPurchaseIntroduceActivity.sharedText == null) {
            ToastUtil.showToast(activity.getString(R.string.order_for_goods_create_fail));
            LoadingHint.hideHint();
        } else {
            // 调用支付宝接口

            AlipayHelper.pay(
                    activity.membershipName + activity.population + activity.getString(R.string.settmeal),
                    activity.membershipName, activity.price,
                    GroupbuyingPurchaseIntroduceActivity.sharedText,
                    (Activity) activity.getContext(), activity.payHandler);
        }
    }

    @Override
    public void onFailure(Response t, Object param) {
        onOrderFailed((payOrderFormEstablishItem) t, param);
    }

    public void onOrderFailed(payOrderFormEstablishItem t, Object param) {
        // On failure only the loading hint is hidden and the cancel-toast flag cleared; no toast
        // is shown here.
        LoadingHint.hideHint();
        setCancelToast(false);

    }
}
