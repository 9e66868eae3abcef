/*
 * Handles the group-purchase allocation reply for MemberIntroduceActivity. Every success hides the
 * loading hint and, when a body arrives, binds it through bindSetmeal. Failure hides the hint and
 * the member list view.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.DistributionGroupPurchaseNumberItem;

/**
 * 获取团购分配数量ResponeHandler
 * 
 */
class DistributionGroupPurchaseNumberHandler extends ResponeHandler {
	final MemberIntroduceActivity activity;

	DistributionGroupPurchaseNumberHandler(MemberIntroduceActivity activity) {
		// The casts in onSuccess and onFailure expect replies to be
		// DistributionGroupPurchaseNumberItem instances.
		super(DistributionGroupPurchaseNumberItem.class);
		this.activity = activity;
	}

	public void handleSuccess(DistributionGroupPurchaseNumberItem field, Object requestObj) {
		setCancelToast(true);
		// A null body still closes the loading hint but binds nothing, so the previous set-meal
		// view stays.
		if (field == null) {
			LoadingHint.hideHint();
			return;
		} else {
			LoadingHint.hideHint();
			activity.bindSetmeal(field);
		}
	}

	public void handleFailure(DistributionGroupPurchaseNumberItem field, Object requestObj) {
		setCancelToast(false);
		LoadingHint.hideHint();
		activity.memberListView.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(Response response, Object requestObj) {
		handleFailure((DistributionGroupPurchaseNumberItem) response, requestObj);
	}

	@Override
	public void onSuccess(Response response, Object requestObj) {
		handleSuccess((DistributionGroupPurchaseNumberItem) response, requestObj);
	}
}
