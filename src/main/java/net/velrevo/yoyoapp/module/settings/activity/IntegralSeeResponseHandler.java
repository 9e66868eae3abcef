/*
 * Handles the reply with the user's points summary, parsed as IntegralItem. A non-null reply is
 * bound to the screen through bindIntegral. A null reply or a failure hides the scroll view
 * instead. The loading hint is hidden on every path.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.IntegralItem;

class IntegralSeeResponseHandler extends
        ResponeHandler {
    final IntegralSeeActivity activity;

    IntegralSeeResponseHandler(IntegralSeeActivity activity) {
        super(IntegralItem.class);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response response, Object param) {
        onIntegralLoaded((IntegralItem) response, param);
    }

    public void onIntegralLoaded(IntegralItem response, Object param) {
        // The flag is set before the null check, so even a null reply sets it to true.
        setCancelToast(true);
        if (response == null) {
            LoadingHint.hideHint();
            activity.scrollView.setVisibility(View.GONE);
            return;
        }
        activity.bindIntegral(response);
        LoadingHint.hideHint();

    }

    @Override
    public void onFailure(Response response, Object param) {
        onIntegralFailed((IntegralItem) response, param);

    }

    public void onIntegralFailed(IntegralItem response, Object param) {
        setCancelToast(false);
        LoadingHint.hideHint();
        activity.scrollView.setVisibility(View.GONE);
    }
}
