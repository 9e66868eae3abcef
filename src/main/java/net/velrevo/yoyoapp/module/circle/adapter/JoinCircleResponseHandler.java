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

    public void handleSuccess(ActivityStatus response, Object obj) {
        LoadingHint.hideHint();

        String circleId = (String) getMapRequstObj(obj).get("circleId");
        // Reads back the position that joinCircle stored as a string.
        int position = Integer.valueOf((String) getMapRequstObj(obj).get("position"));

        // Type 1 only shows a toast; type 0 and every other type open the quit confirmation with
        // their own message.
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

    public void handleFailure(ActivityStatus response, Object obj) {
        LoadingHint.hideHint();
    }

    @Override
    public void onSuccess(ActivityStatus response, Object obj) {
        handleSuccess((ActivityStatus) response, obj);
    }

    @Override
    public void onFailure(ActivityStatus erroResponse, Object obj) {
        handleFailure((ActivityStatus) erroResponse, obj);
    }

    @Override
    protected boolean isCancelToast() {
        return true;
    }

}
