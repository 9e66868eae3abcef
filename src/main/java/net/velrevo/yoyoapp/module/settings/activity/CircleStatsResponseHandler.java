/*
 * Writes statistics from a CircleBussinessInfoModel reply into five rows of
 * CircleManagerVrvgActivity's list: friends, topic, activity, liveness and week rank. Each value
 * goes into the item_circle_value TextView of the row at the matching index. A failure only sets
 * the toast flag. The generic callbacks cast the reply and forward it to the typed methods.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.CircleBussinessInfoModel;

/**
 * 圆圈数据统计响应处理类
 *
 */
class CircleStatsResponseHandler extends ResponeHandler {
	final CircleManagerVrvgActivity activity;

	CircleStatsResponseHandler(CircleManagerVrvgActivity activity) {
		super(CircleBussinessInfoModel.class);
		this.activity = activity;
	}

	public void onRequestSuccess(CircleBussinessInfoModel response, Object data) {
		// Rows 0 to 4 are filled in a fixed order, friends through week rank, so that order must
		// match the list's rows. Reordering the list would put the values under the wrong labels.
		setCancelToast(true);
		((TextView) activity.listView.getItemView(0).findViewById(R.id.item_circle_value)).setText(response.getFriends());
		((TextView) activity.listView.getItemView(1).findViewById(R.id.item_circle_value)).setText(response.getTopic());
		((TextView) activity.listView.getItemView(2).findViewById(R.id.item_circle_value)).setText(response.getActivity());
		((TextView) activity.listView.getItemView(3).findViewById(R.id.item_circle_value)).setText(response.getLiveness());
		((TextView) activity.listView.getItemView(4).findViewById(R.id.item_circle_value)).setText(response.getWeekRank());
	}

	public void onRequestFailure(CircleBussinessInfoModel response, Object data) {
		setCancelToast(false);
	}

	@Override
	public void onFailure(Response response, Object data) {
		onRequestFailure((CircleBussinessInfoModel) response, data);
	}

	@Override
	public void onSuccess(Response response, Object data) {
		onRequestSuccess((CircleBussinessInfoModel) response, data);
	}
}
