/*
 * Handles the reply to a fan number claim request. Failure shows a toast. Success with a non-null
 * response sets the shared fanNumberChanged flag, shows a success toast and broadcasts the circle
 * refresh action. It then brings the fan number selection screen to the front.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.util.BroadcastUtil;
import net.velrevo.yoyoapp.util.ToastUtil;

class FansSettleResponseHandler extends ResponeHandler<Response> {
    final FansLianghaoSettleAccounts activity;

    FansSettleResponseHandler(FansLianghaoSettleAccounts activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Response response, Object requestParams) {
        setCancelToast(false);
        ToastUtil.showToast(activity.getString(R.string.go_and_get_no));
    }

    @Override
    public void onSuccess(Response response, Object requestParams) {
        setCancelToast(true);
        if (response != null) {
            CircleConstants.fanNumberChanged = true;
            ToastUtil
                    .showToast(activity.getString(R.string.go_and_get_ok));
            BroadcastUtil.sendBroadcast(activity,
                    CircleConstants.getRefreshAction());
            Intent i = new Intent(activity,
                    SelectFanLiangActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing selection screen in the task and
            // finishes the activities above it, instead of stacking a new copy on top.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(i);

        }
    }
}
