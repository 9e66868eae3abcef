/*
 * Handles the reply to an activity operation request from the manage fragment. On success it
 * reloads the state for activityId, hides the loading hint, shows any non-empty server message and
 * flips stateFlag; on failure it only hides the hint.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.text.TextUtils;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.util.ToastUtil;

class HuodongOperationHandler extends ResponeHandler<Response> {
    HuodongOperationHandler(HuodongManageFragment fragment){
        this.fragment = fragment;
    }
    final HuodongManageFragment fragment;
    @Override
    public void onSuccess(Response response, Object o) {
        fragment.loadState(fragment.activityId);
        LoadingHint.hideHint();
        if (response != null && !TextUtils.isEmpty(response.getMsg())) {
            ToastUtil.showToast(response.getMsg());

        }
        // stateFlag toggles: 1 becomes 0, and any other value, including 0, becomes 1.
        if (fragment.stateFlag == 1) {
            fragment.stateFlag = 0;
        } else {
            fragment.stateFlag = 1;
        }
    }

    @Override
    public void onFailure(Response response, Object o) {
        LoadingHint.hideHint();
    }
}
