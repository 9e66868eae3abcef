/*
 * Handles each page of applications to join a private circle, changing in place the list the
 * adapter shares. Unlike the other paged handlers here, it keeps no page number, and it adds
 * whatever data list comes back, even an empty one.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.text.TextUtils;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.bean.ApplyJoinToPrivateCircleUserModelList;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * A page of applications to join a private circle: page 1 replaces the list (shared with the
 * adapter), later pages are appended.
 */
class PrivateApplyListHandler extends ResponeHandler<ApplyJoinToPrivateCircleUserModelList> {
	final PrivateCircleJoininApplyActivity activity;

	PrivateApplyListHandler(PrivateCircleJoininApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApplyJoinToPrivateCircleUserModelList response, Object requestObj) {
		// The page key comes from CircleConstants.currentPageKey(). Any value other than "1",
		// including a missing one, appends. For example, page "2" is added after page 1's entries.
		if ("1".equals(getMapRequstObj(requestObj).get(CircleConstants.currentPageKey()))) {
			activity.applyUsers.clear();
		}
		if (response.getData() != null) {
			activity.applyUsers.addAll(response.getData());
		}
		// complete() is called on both outcomes, so the list's loading state always ends.
		activity.complete();
	}

	@Override
	public void onFailure(ApplyJoinToPrivateCircleUserModelList response, Object requestObj) {
		activity.complete();
		if (response != null && !TextUtils.isEmpty(response.getMsg())) {
			ToastUtil.showToast(response.getMsg());
		}
	}
}
