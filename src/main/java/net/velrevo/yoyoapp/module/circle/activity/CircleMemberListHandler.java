/*
 * Forwards the member-list response to CircleMemberListActivity: a success goes to
 * handleMemberResult with the request, and a failure only ends the loading state.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.CircleMemberModelList;

/**
 * 请求圈子用户列表数据
 * 
 * 
 */
class CircleMemberListHandler extends ResponeHandler<CircleMemberModelList> {
	final CircleMemberListActivity activity;

	CircleMemberListHandler(CircleMemberListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(CircleMemberModelList response, Object requestObj) {
		activity.handleMemberResult(response, requestObj);
	}

	@Override
	public void onFailure(CircleMemberModelList response, Object requestObj) {
		// No data is touched on failure, so the list already shown stays as it is.
		activity.onLoadFinished();
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}

}
