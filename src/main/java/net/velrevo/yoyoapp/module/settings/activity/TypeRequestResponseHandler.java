/*
 * Handles the reply to a request whose parameters carry a type entry. On success it reads that
 * type from the map obtained from the callback data, and for type 1 it opens CircleDetailActivity2
 * with clear-top flags. The reply body, typed as UserItem, is not read. Both success and failure
 * set the toast flag to true.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;

import java.util.Map;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity2;
import net.velrevo.yoyoapp.module.friend.been.UserItem;

/**
 * 圆圈类型请求响应处理类
 *
 */
class TypeRequestResponseHandler extends ResponeHandler {
	final CircleManagerVrvgActivity activity;

	TypeRequestResponseHandler(CircleManagerVrvgActivity activity) {
		super(UserItem.class);
		this.activity = activity;
	}

	public void onRequestSuccess(UserItem response, Object data) {
		setCancelToast(true);
		@SuppressWarnings("unchecked")
		Map<String, String> map = (Map<String, String>) getMapRequstObj(data);
		int type = Integer.valueOf(map.get("type"));
		// Only type 1 acts; any other type, e.g. 2, falls through with no navigation.
		switch (type) {
		case 1:
			Intent intent = new Intent(activity, CircleDetailActivity2.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
			break;

		default:
			break;
		}
	}

	public void onRequestFailure(UserItem response, Object data) {
		setCancelToast(true);
	}

	@Override
	public void onFailure(Response response, Object data) {
		onRequestFailure((UserItem) response, data);
	}

	@Override
	public void onSuccess(Response response, Object data) {
		onRequestSuccess((UserItem) response, data);
	}
}
