/*
 * Fills the experience points list page by page. currentPage decides whether a reply replaces
 * fractionList (page 1) or is appended to it, and refreshList redraws the list. The empty view is
 * shown on failure, when the reply or its data is missing, and when page 1 comes back empty.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.IntegralExperienceFractionItem;

class IntegralExperienceResponseHandler extends
        ResponeHandler {
    final IntegralExperienceFractionActivity activity;

    IntegralExperienceResponseHandler(IntegralExperienceFractionActivity activity) {
        super(IntegralExperienceFractionItem.class);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response response, Object param) {
        onFractionLoaded((IntegralExperienceFractionItem) response, param);
    }

    public void onFractionLoaded(IntegralExperienceFractionItem response, Object param) {
        // stopRefresh runs first, so it happens on every path, including the early return.
        activity.stopRefresh();
        // Example: page 1 with zero items shows the empty view and returns; page 3 with zero items
        // passes through, appends nothing and leaves the list as it was.
        if (response == null || response.getData() == null
                || (activity.currentPage == 1 && response.getData().size() == 0)) {
            activity.emptyView.setVisibility(View.VISIBLE);
            LoadingHint.hideHint();
            return;

        }
        setCancelToast(true);

        if (activity.currentPage == 1) {
            activity.fractionList.clear();
        }
        activity.fractionList.addAll(response.getData());
        activity.refreshList();

        if (activity.fractionList.size() == 0 && activity.currentPage == 1) {
            activity.emptyView.setVisibility(View.VISIBLE);
        }

        LoadingHint.hideHint();
    }

    public void onFractionFailed(IntegralExperienceFractionItem response, Object param) {
        activity.stopRefresh();
        setCancelToast(false);
        activity.emptyView.setVisibility(View.VISIBLE);
        LoadingHint.hideHint();

    }

    @Override
    public void onFailure(Response response, Object param) {
        onFractionFailed((IntegralExperienceFractionItem) response, param);
    }

}
