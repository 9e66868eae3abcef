/*
 * Handles the reply to a special-offer claim. On success the returned text is stored as the
 * activity's memo, and the success screen opens with that text as content and isSpecial set to 1.
 * On failure a fixed toast message is shown. Both paths hide the loading hint first.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.os.Bundle;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.payOrderFormEstablishItem;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.ToastUtil;

class HonourMemberHandler extends ResponeHandler {
	private final SeniorMemberSpecialPreferentialActivity activity;

	HonourMemberHandler(SeniorMemberSpecialPreferentialActivity activity) {
		super(payOrderFormEstablishItem.class);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Response response, Object tag) {
		handleResult((payOrderFormEstablishItem) response, tag);
	}

	@Override
	public void onFailure(Response response, Object tag) {
		handleError((payOrderFormEstablishItem) response, tag);
	}

	public void handleResult(payOrderFormEstablishItem item, Object tag) {
		LoadingHint.hideHint();
		// item is used without a null check, so a success reply must carry a body.
		activity.memo = item.getData();
		Bundle bundle = new Bundle();
		bundle.putString("content", activity.memo);
		bundle.putInt("isSpecial", 1);
		ActivityLauncher.startActivityWithBundle(activity.getContext(), HonourMemberSucceedActivity.class, true, bundle);
	}

	public void handleError(payOrderFormEstablishItem item, Object tag) {
		LoadingHint.hideHint();
		ToastUtil.showToast("领取失败，请重新领取");
	}
}
