package net.velrevo.yoyoapp.module.huodong.activity;

import android.app.Activity;
import android.content.Intent;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

/**
 * Reply to scoring a huodong: on success the screen closes and tells the detail screen to reload
 * its scores ("refresh_flag").
 */
class ScoreResponseHandler extends ResponeHandler<Response> {

	final HuodongScoreActivity activity;

	ScoreResponseHandler(HuodongScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}

	@Override
	public void onSuccess(Response response, Object params) {
		LoadingHint.hideHint();
		Intent data = new Intent();
		data.putExtra("refresh_flag", true);
		activity.setResult(Activity.RESULT_CANCELED, data);
		activity.finish();
	}

	@Override
	public void onFailure(Response response, Object params) {
		LoadingHint.hideHint();
	}
}
