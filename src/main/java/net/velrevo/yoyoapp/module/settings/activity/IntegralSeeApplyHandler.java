/*
 * Handles the reply to an apply request on the points screen. Failure shows an apply-failed toast.
 * A non-null success sets the current user's circle talent value to 1 and requests the points info
 * again, so the screen shows the new state. The loading hint is hidden on every path.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.util.ToastUtil;

class IntegralSeeApplyHandler extends ResponeHandler<Response> {
    final IntegralSeeActivity activity;

    IntegralSeeApplyHandler(IntegralSeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Response response, Object requestParams) {
        // 申请失败
        setCancelToast(false);
        LoadingHint.hideHint();
        ToastUtil.showToast(activity.getString(R.string.apply_for_fail));

    }

    @Override
    public void onSuccess(Response response, Object requestParams) {
        setCancelToast(true);
        if (response == null) {
            LoadingHint.hideHint();
            return;
        }
        // 申请成功
        activity.currentUser.setCircleTalent(1);
        // 重新获取积分信息
        activity.requestIntegralInfo();
        LoadingHint.hideHint();
    }
}
