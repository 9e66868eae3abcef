/*
 * Fills IntegralTrustworthinessActivity's paged list from the integral-trustworthiness reply. Each
 * success first stops the refresh. It then either shows the hint text and disables pull-to-refresh
 * when there is nothing to show, or appends the page to items, clearing them first on page 1.
 * Failure steps currentPage back and shows the hint.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.IntegralTrustworthinessItem;

/**
 * 积分诚信度ResponeHandler
 * 
 */
class IntegralTrustworthinessHandler extends ResponeHandler {
	final IntegralTrustworthinessActivity activity;

	IntegralTrustworthinessHandler(IntegralTrustworthinessActivity activity) {
		super(IntegralTrustworthinessItem.class);
		this.activity = activity;
	}

	public void handleSuccess(IntegralTrustworthinessItem response, Object requestObj) {
		activity.stopRefresh();
		// A null body or null data turns pull-to-refresh off on any page, not only the first.
		if (response == null || response.getData() == null) {
			activity.hintText.setVisibility(View.VISIBLE);
			activity.getRefreshListView().setMode(Mode.DISABLED);
			LoadingHint.hideHint();
			return;
		} 
		// Example: currentPage 1 with an empty list shows the hint and disables the list.
		// currentPage 3 with an empty list falls through, adds nothing and keeps pulling enabled.
		if(activity.currentPage == 1 && response.getData().size() == 0){
			activity.hintText.setVisibility(View.VISIBLE);
			activity.getRefreshListView().setMode(Mode.DISABLED);
			LoadingHint.hideHint();
			return;
		}
		setCancelToast(true);
		// Page 1 replaces the list, so a pull-down refresh does not duplicate rows.
		if (activity.currentPage == 1) {
			activity.items.clear();
		}
		activity.items.addAll(response.getData());
		activity.notifyListChanged();
		if(activity.items.size() == 0 && activity.currentPage == 1){
			activity.hintText.setVisibility(View.VISIBLE);
		}
		LoadingHint.hideHint();
	}

	/**
	 * Failure keeps the items already shown and reveals the hint on top of them. The failed page
	 * is rolled back, so the next pull-up asks for it again.
	 */
	public void handleFailure(IntegralTrustworthinessItem response, Object requestObj) {
		activity.stopRefresh();
		setCancelToast(false);
		activity.currentPage = Math.max(1, activity.currentPage - 1);
		activity.hintText.setVisibility(View.VISIBLE);
		LoadingHint.hideHint();
	}

	@Override
	public void onFailure(Response response, Object requestObj) {
		handleFailure((IntegralTrustworthinessItem) response, requestObj);
	}

	@Override
	public void onSuccess(Response response, Object requestObj) {
		handleSuccess((IntegralTrustworthinessItem) response, requestObj);
	}
}
