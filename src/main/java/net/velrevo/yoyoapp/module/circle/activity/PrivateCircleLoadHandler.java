package net.velrevo.yoyoapp.module.circle.activity;

import android.text.TextUtils;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.bean.PrivateCircleModelList;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * A page of the user's private circles: page 1 replaces the list, later pages are appended (in
 * place, the adapter shares the list), and the page asked for becomes the current one.
 */
class PrivateCircleLoadHandler extends ResponeHandler<PrivateCircleModelList> {
	final PrivateCircleActivity activity;

	PrivateCircleLoadHandler(PrivateCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(PrivateCircleModelList response, Object requestObj) {
		String page = getMapRequstObj(requestObj).get(CircleConstants.getPageNoKey());
		if ("1".equals(page)) {
			activity.privateCircles.clear();
		}
		if (response.getData() != null && !response.getData().isEmpty()) {
			activity.privateCircles.addAll(response.getData());
			activity.setCurrentPage(Integer.parseInt(page));
		}
		activity.complete();
	}

	@Override
	public void onFailure(PrivateCircleModelList response, Object requestObj) {
		activity.complete();
		if (response != null && !TextUtils.isEmpty(response.getMsg())) {
			ToastUtil.showToast(response.getMsg());
		}
	}
}
