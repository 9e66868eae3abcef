/*
 * Handles the prompt info reply for the honour membership success screen, parsed as
 * GetPromptInfoItem. Success fills the same activity fields and view as the member info reply:
 * nickname and content go through setSucceedText and the content layout becomes visible. Failure
 * only clears the cancel-toast flag and hides the loading hint.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.GetPromptInfoItem;

class HonourMemberPromptHandler extends
        ResponeHandler {

    final HonourMemberSucceedActivity activity;

    HonourMemberPromptHandler(HonourMemberSucceedActivity activity) {
        super(GetPromptInfoItem.class);
        this.activity = activity;
    }

    public void showPromptInfo(GetPromptInfoItem t, Object param) {
        setCancelToast(true);
        // Concatenating with "" turns a null nickname or content into the text "null".
        activity.nickname = t.getNickName() + "";
        activity.contentText = t.getContent() + "";
        activity.setSucceedText(activity.nickname, activity.contentText);
        activity.contentLayout.setVisibility(View.VISIBLE);
        LoadingHint.hideHint();
    }

    @Override
    public void onSuccess(Response t, Object param) {
        showPromptInfo((GetPromptInfoItem) t, param);
    }

    public void onPromptFailed(GetPromptInfoItem t, Object param) {
        setCancelToast(false);
        LoadingHint.hideHint();
    }

    @Override
    public void onFailure(Response t, Object param) {
        onPromptFailed((GetPromptInfoItem) t, param);
    }
}
