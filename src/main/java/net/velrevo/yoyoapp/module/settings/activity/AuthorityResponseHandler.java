/*
 * Handles the reply to the authority request, whose type is set to CircleCreatorAuthorityItem by
 * the super constructor. On success it copies the recruit status and apply count onto the activity
 * and asks it to refresh its status text. Both outcomes hide the loading hint. The generic
 * onSuccess and onFailure callbacks cast the Response and forward it to the typed methods.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.CircleCreatorAuthorityItem;

/**
 * 维管权限响应处理类
 *
 */
class AuthorityResponseHandler extends ResponeHandler {

    final CircleCreatorAuthorityActivity activity;

    AuthorityResponseHandler(CircleCreatorAuthorityActivity activity) {
        super(CircleCreatorAuthorityItem.class);
        this.activity = activity;
    }

    public void onRequestSuccess(CircleCreatorAuthorityItem response, Object data) {
        LoadingHint.hideHint();
        setCancelToast(true);
        // A null reply still hides the hint, but it leaves the activity's previous status and
        // count in place. The item click listener then keeps routing on the earlier status.
        if (response != null) {
            activity.status = response.getRecruitStatus();
            activity.acceptCount = response.getApplyCount();
            activity.updateStatusText();
        }
    }

    public void onRequestFailure(CircleCreatorAuthorityItem response, Object data) {
        LoadingHint.hideHint();
        setCancelToast(false);
    }

    @Override
    public void onFailure(Response response, Object data) {
        onRequestFailure((CircleCreatorAuthorityItem) response, data);
    }

    @Override
    public void onSuccess(Response response, Object data) {
        onRequestSuccess((CircleCreatorAuthorityItem) response, data);
    }
}
