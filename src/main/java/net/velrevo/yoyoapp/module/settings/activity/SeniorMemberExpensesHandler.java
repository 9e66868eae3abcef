/*
 * Handles the senior-member expenses reply. A reply with a body shows the scroll view, copies the
 * lowest discount, lowest group value, latest creation time and special type into the activity,
 * and asks it to redraw. A failure hides the scroll view. The loading hint is hidden on a null
 * reply and on failure.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.SeniorMemberExpensesItem;
import net.velrevo.yoyoapp.util.AppPrefs;

class SeniorMemberExpensesHandler extends ResponeHandler {
	private final SeniorMemberExpensesActivity activity;

	SeniorMemberExpensesHandler(SeniorMemberExpensesActivity activity) {
		super(SeniorMemberExpensesItem.class);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Response response, Object tag) {
		handleResult((SeniorMemberExpensesItem) response, tag);
	}

	@Override
	public void onFailure(Response response, Object tag) {
		handleError((SeniorMemberExpensesItem) response, tag);
	}

	public void handleResult(SeniorMemberExpensesItem item, Object tag){
		setCancelToast(true);
		if (item == null) {
			LoadingHint.hideHint();
		} else {
			// The latest promotion time from this reply is stored only when no time has been
			// saved yet.
			if(activity.savedTime==0){
			AppPrefs.putUserString("time", item.getMaxCreateTime() + "");
			}
			activity.scrollView.setVisibility(View.VISIBLE);
			activity.firstDiscount = item.getMinDiscount()+"";
			activity.secondDiscount = item.getMinGroup()+"";
			// serverTime is later passed by the expenses item click listener to the special-offer
			// screen as newTime.
			activity.serverTime=item.getMaxCreateTime();
			activity.promotionType=item.getSpecialType();
			activity.refreshExpensesView();
		}
	}
	
	public void handleError(SeniorMemberExpensesItem item, Object tag){
		setCancelToast(false);
		activity.scrollView.setVisibility(View.GONE);
		LoadingHint.hideHint();
	}
	
}
