package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.IntegralItem;

/**
 * Loads the score overview; a null reply hides the score layout.
 */
class IntegralSeeResponseHandler extends
        ResponeHandler {
    final IntegralSeeActivity activity;

    IntegralSeeResponseHandler(IntegralSeeActivity activity) {
        super(IntegralItem.class);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response t, Object param) {
        onIntegralLoaded((IntegralItem) t, param);
    }

    public void onIntegralLoaded(IntegralItem t, Object param) {
        setCancelToast(true);
        if (t == null) {
            LoadingHint.hideHint();
            activity.scrollView.setVisibility(View.GONE);
            return;
        }
        activity.bindIntegral(t);
        LoadingHint.hideHint();

    }

    @Override
    public void onFailure(Response t, Object param) {
        onIntegralFailed((IntegralItem) t, param);

    }

    public void onIntegralFailed(IntegralItem t, Object param) {
        setCancelToast(false);
        LoadingHint.hideHint();
        activity.scrollView.setVisibility(View.GONE);
    }
}
