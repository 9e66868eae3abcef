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

	CircleMemberListHandler(CircleMemberListActivity paramActivity) {
		this.activity = paramActivity;
	}

	@Override
	public void onSuccess(CircleMemberModelList paramT, Object paramObject) {
		activity.handleMemberResult(paramT, paramObject);
	}

	@Override
	public void onFailure(CircleMemberModelList paramT, Object paramObject) {
		activity.onLoadFinished();
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}

}
