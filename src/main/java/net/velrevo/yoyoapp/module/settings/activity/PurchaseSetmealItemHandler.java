/*
 * Shows the package details returned for PurchaseSetmealActivity. Success fills the month and
 * price labels and stores the package id in pendingObjectId and the price in price, both as
 * strings. PayOrderFormHandler later passes that price to the payment. Failure only hides the
 * loading hint.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.PurchaseSetmealItem;

/**
 * 表项处理
 */
class PurchaseSetmealItemHandler extends ResponeHandler<PurchaseSetmealItem> {


    final PurchaseSetmealActivity activity;

    PurchaseSetmealItemHandler(PurchaseSetmealActivity activity){
        this.activity = activity;
    }


    public void showSetmeal(PurchaseSetmealItem purchaseSetmealItem,Object tag) {
        activity.monthText.setText(activity.month + activity.getString(R.string.ji_month_set_meal));
        activity.priceText.setText(activity.getString(R.string.money_symbol)+purchaseSetmealItem.getPrice()+activity.getString(R.string.yuan));
        // Appending "" turns the numeric id and price into strings.
        activity.pendingObjectId = purchaseSetmealItem.getId()+"";
        activity.price = purchaseSetmealItem.getPrice() + "";
        LoadingHint.hideHint();
    }


    public void onSetmealFailed(PurchaseSetmealItem settings,Object tag) {
        LoadingHint.hideHint();
    }


    @Override
    public void onFailure(PurchaseSetmealItem body, Object tag) {

        onSetmealFailed(body,tag);

    }

    @Override
    public void onSuccess(PurchaseSetmealItem body, Object tag) {

        showSetmeal(body,tag);

    }
}
