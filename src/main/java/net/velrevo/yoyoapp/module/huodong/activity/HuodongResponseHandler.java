/*
 * Handler for the detail request of the management screen. It always hides the loading hint, and a
 * non-null success stores the detail before redrawing.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.huodong.response.HuodongByIdRespone;

/**
 * Loads the huodong detail into the management screen.
 */
class HuodongResponseHandler extends ResponeHandler<HuodongByIdRespone> {

	final HuodongManagerActivity activity;

	HuodongResponseHandler(HuodongManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(HuodongByIdRespone response, Object flag) {
		LoadingHint.hideHint();
		if (response != null) {
			activity.huodongInfo = response;
			activity.loadHuodong(response);
		}
	}

	@Override
	public void onFailure(HuodongByIdRespone response, Object flag) {
		// On failure the earlier huodongInfo and the screen are kept as they are.
		LoadingHint.hideHint();
	}
}
