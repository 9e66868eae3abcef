/*
 * Handles the step-one find-password reply and opens step two, finishing step one, either on
 * success or on one specific failure code. The success path reads its values from the request map
 * that was sent. The failure path reads them from the activity's own params map.
 */
package net.velrevo.yoyoapp.module.main;

import java.util.Map;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class FindPasswordStep01Handler extends ResponeHandler<Response> {

    final FindPasswordStep01Activity activity;

    FindPasswordStep01Handler(FindPasswordStep01Activity activity) {
        this.activity = activity;
    }

    @Override
    protected boolean isToastShowAtTop() {
        return true;
    }

    @Override
    public void onSuccess(Response response, Object obj) {
        LoadingHint.hideHint();
        if (response != null) {
            int code = response.getCode();
            // Passes true only for code 1, so any other code arriving in a success callback gets
            // the opposite toast setting.
            setCancelToast(code == 1);
            Map<String, String> map = getMapRequstObj(obj);
            if (code == 1) {
                activity.finish();
                FindPasswordStep02Activity.start(activity.getContext(), map.get("[origninalName]"),
                        map.get("username"), map.get("mobileNo"));
            }

        }
    }

    @Override
    public void onFailure(Response response, Object obj) {
        LoadingHint.hideHint();
        setCancelToast(false);
        // Only code -704 continues to step two. Every other failure just hides the hint and stays
        // on step one.
        if (response != null && response.getCode() == -704) {
            activity.finish();
            FindPasswordStep02Activity.start(activity.getContext(),
                    activity.params.get("[origninalName]"), activity.params.get("username"),
                    activity.params.get("mobileNo"));
        }
    }

}
