/*
 * Receives the list of system backgrounds for ChooseNetBackgroundsActivity. Both outcomes hide the
 * loading hint, and a non-null success response fills the activity's adapter with its data along
 * with the activity's selectedUrl.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.SysBackgroundResponse;

class BackgroundResponseHandler extends ResponeHandler<SysBackgroundResponse> {

	final ChooseNetBackgroundsActivity activity;

	/**
	 * Fixed at false, unlike the other handlers here, which set the flag per outcome with
	 * setCancelToast.
	 */
	@Override
	protected boolean isCancelToast() {
		return false;
	}

	BackgroundResponseHandler(ChooseNetBackgroundsActivity activity) {
		super();
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(SysBackgroundResponse response, Object object) {
		handleSaveSuccess(response, object);

	}

	public void handleSaveSuccess(SysBackgroundResponse response, Object object) {
		LoadingHint.hideHint();
		// A null response leaves the adapter's current backgrounds as they were.
		if (response != null) {
			activity.adapter.setBackgrounds(response.getData(), activity.selectedUrl);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onFailure(SysBackgroundResponse response, Object object) {
		handleSaveFailure(response, object);
	}

	public void handleSaveFailure(SysBackgroundResponse response, Object object) {
		LoadingHint.hideHint();

	}

}
