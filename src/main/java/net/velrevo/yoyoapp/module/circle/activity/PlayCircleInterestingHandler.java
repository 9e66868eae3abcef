/*
 * Handles the reply with the user's interest circles. The loading hint is hidden on either
 * outcome. On success the list is serialised to JSON with Gson and handed to the activity, which
 * opens the bubble screen. On failure nothing opens, and the server's message is shown only when
 * there is one.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.text.TextUtils;

import com.google.gson.Gson;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.MyInterestingCircleModelList;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * The user's interest circles for the bubble screen: it opens with them as JSON.
 */
class PlayCircleInterestingHandler extends ResponeHandler<MyInterestingCircleModelList> {
	final PlayCircleActivity activity;

	PlayCircleInterestingHandler(PlayCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(MyInterestingCircleModelList response, Object requestObj) {
		LoadingHint.hideHint();
		// Gson writes a null data list as the text "null", so the activity can receive that value.
		activity.openBubbleCircles(new Gson().toJson(response.getData()));
	}

	@Override
	public void onFailure(MyInterestingCircleModelList response, Object requestObj) {
		LoadingHint.hideHint();
		if (response != null && !TextUtils.isEmpty(response.getMsg())) {
			ToastUtil.showToast(response.getMsg());
		}
	}
}
