package net.velrevo.yoyoapp.module.circle.activity;

import android.text.TextUtils;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.bean.InviteJoinPrivateCircleModelList;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * A page of private circles the user was invited to: page 1 replaces the list (shared with the
 * adapter), later pages are appended, and the page asked for becomes the current one.
 */
class InviteJoinListHandler extends ResponeHandler<InviteJoinPrivateCircleModelList> {
	final InviteJoinPrivateCircleActivity activity;

	InviteJoinListHandler(InviteJoinPrivateCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(InviteJoinPrivateCircleModelList response, Object requestObj) {
		String page = getMapRequstObj(requestObj).get(CircleConstants.getCurrentPageKey());
		if ("1".equals(page)) {
			activity.circles.clear();
		}
		if (response.getData() != null && !response.getData().isEmpty()) {
			activity.circles.addAll(response.getData());
			activity.setCurrentPage(Integer.parseInt(page));
		}
		activity.complete();
	}

	@Override
	public void onFailure(InviteJoinPrivateCircleModelList response, Object requestObj) {
		activity.complete();
		if (response != null && !TextUtils.isEmpty(response.getMsg())) {
			ToastUtil.showToast(response.getMsg());
		}
	}
}
