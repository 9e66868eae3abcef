/*
 * Handles the reply to the request sent by JoinedCircleAdapter.joinCircle. Both success and
 * failure first hide the loading hint that joinCircle showed. On success the circle id and row
 * position are read back from the request map. Response type 1 only shows a toast, while type 0
 * and every other type open the quit confirm dialog with a message chosen for that type.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.ui.ActivityStatus;
import net.velrevo.yoyoapp.util.ToastUtil;

class JoinCircleResponseHandler extends ResponeHandler<ActivityStatus> {

    final JoinedCircleAdapter adapter;

    JoinCircleResponseHandler(JoinedCircleAdapter adapter) {
        this.adapter = adapter;
    }

    public void handleSuccess(ActivityStatus response, Object requestObj) {
        LoadingHint.hideHint();

        String circleId = getMapRequstObj(requestObj).get("circleId");
        // The position travels as a string in the request map, so it is parsed back here;
        // joinCircle always stores it as a decimal integer.
        int position = Integer.valueOf(getMapRequstObj(requestObj).get("position"));

        // Type 1 is the only outcome that does not lead on to the quit dialog.
        if (response.type == 0) {
            adapter.showQuitDialog(adapter.context.getResources().getString(R.string.toast_activity_status0),
                    circleId, position);
        } else if (response.type == 1) {
            ToastUtil.showToast(adapter.context.getResources().getString(R.string.toast_activity_status1));
        } else {
            adapter.showQuitDialog(adapter.context.getResources().getString(R.string.toast_activity_status2),
                    circleId, position);
        }

    }

    public void handleFailure(ActivityStatus response, Object requestObj) {
        LoadingHint.hideHint();
    }

    /**
     * onSuccess and onFailure only delegate to the handle methods above.
     */
    @Override
    public void onSuccess(ActivityStatus response, Object requestObj) {
        handleSuccess(response, requestObj);
    }

    @Override
    public void onFailure(ActivityStatus erroResponse, Object requestObj) {
        handleFailure(erroResponse, requestObj);
    }

    @Override
    protected boolean isCancelToast() {
        return true;
    }

}
