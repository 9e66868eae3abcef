/*
 * Handles the reply describing a completed honour membership purchase. Success copies nickname and
 * content into the activity, shows them through setSucceedText and reveals the content layout.
 * Failure shows a message chosen by the reply's code. The loading hint is hidden on both paths.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.HonourMemberSucceedItem;
import net.velrevo.yoyoapp.util.ToastUtil;

class HonourMemberInfoHandler extends
        ResponeHandler {

    final HonourMemberSucceedActivity activity;

    HonourMemberInfoHandler(HonourMemberSucceedActivity activity) {
        super(HonourMemberSucceedItem.class);
        this.activity = activity;
    }

    public void showMemberInfo(HonourMemberSucceedItem t, Object param) {
        // Concatenating with an empty string turns a null value into the text "null" rather than
        // null.
        activity.nickname = t.getNickName() + "";
        activity.contentText = t.getContent() + "";
        activity.setSucceedText(activity.nickname, activity.contentText);
        activity.contentLayout.setVisibility(View.VISIBLE);
        LoadingHint.hideHint();
    }

    @Override
    public void onSuccess(Response t, Object param) {
        showMemberInfo((HonourMemberSucceedItem) t, param);
    }

    public void showMemberError(HonourMemberSucceedItem t, Object param) {
        LoadingHint.hideHint();
        // A null reply shows the network failure text. Code -609 shows the server message, or a
        // price mismatch fallback when it has none. Any other code shows nothing, because the else
        // belongs to the inner message check.
        if (t != null) {
            if (t.getCode() == -609)
                if (t.getMsg() != null)
                    ToastUtil.showToast(t.getMsg());
                else
                    ToastUtil.showToast("交易价格与实际价格不符，请确认价格并联系客服");
        } else
            ToastUtil.showToast("网络连接失败");
    }

    @Override
    public void onFailure(Response t, Object param) {
        showMemberError((HonourMemberSucceedItem) t, param);
    }
}
