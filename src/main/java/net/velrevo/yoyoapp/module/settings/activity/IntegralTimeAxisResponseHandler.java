/*
 * Loads pages of points history into the time axis list. A reply with data replaces or extends
 * integralItems, hands the list to the adapter and records the last item's bigintTime as the next
 * cursor. Type 3 starts over on page 1; other types start over when the request carried no
 * bigintTime.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.text.TextUtils;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.IntegralInfoResponse;

class IntegralTimeAxisResponseHandler extends
        ResponeHandler {
    final IntegralTimeAxisActivity activity;

    IntegralTimeAxisResponseHandler(IntegralTimeAxisActivity activity) {
        super(IntegralInfoResponse.class);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response response, Object param) {
        onInfoLoaded((IntegralInfoResponse) response, param);
    }

    public void onInfoLoaded(IntegralInfoResponse response, Object param) {
        activity.stopRefresh();
        // A null reply or null data skips the list update but still stops the refresh, resets the
        // list view, updates its state and hides the hint.
        if (response != null && response.getData() != null) {
            setCancelToast(true);
            // 类型 3 按页码分页，其余按时间戳分页
            if (activity.type != 3) {
                if (TextUtils.isEmpty((CharSequence) getMapRequstObj(param).get("bigintTime")))
                    activity.integralItems.clear();
            } else {
                if (activity.currentPage == 1) {
                    activity.integralItems.clear();
                }
            }
            activity.integralItems.addAll(response.getData());
            activity.integralAdapter.setItems(activity.integralItems);
            // The cursor is updated for every type, including type 3, which starts over by page
            // number. Example: a last item with bigintTime 1700 sets it to "1700".
            if (activity.integralItems.size() != 0) {
                activity.bigIntTime = String.valueOf(activity.integralItems.get(
                        activity.integralItems.size() - 1).getBigintTime());
            }

        }
        activity.resetListView(activity.listView);
        activity.updateListState();
        LoadingHint.hideHint();
    }

    /**
     * Failure keeps the current items and only stops the refresh, resets the list view and hides
     * the hint.
     */
    public void onInfoFailed(IntegralInfoResponse response, Object param) {
        activity.stopRefresh();
        setCancelToast(false);
        activity.resetListView(activity.listView);
        LoadingHint.hideHint();
    }

    @Override
    public void onFailure(Response response, Object param) {
        onInfoFailed((IntegralInfoResponse) response, param);
    }

}
