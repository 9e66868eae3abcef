/*
 * Receives the activity detail for HuodongDetailActivity and writes it into that activity's shared
 * fields. When forceRefresh is set the page is rebuilt from the data (invite-only flag, detail
 * views, discussion tab); otherwise only the detail fragment gets the new data. Both callbacks
 * hide the loading hint, and a failure does nothing else.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.huodong.response.HuodongByIdRespone;

class HuodongByIdHandler extends ResponeHandler<HuodongByIdRespone> {
	
	final HuodongDetailActivity activity;
	
	HuodongByIdHandler(HuodongDetailActivity activity) {
		this.activity = activity;
	}
	
	public void onHuodongLoaded(HuodongByIdRespone data, Object flag) {
		LoadingHint.hideHint();
		if (data != null) {// 数据请求成功
			// isLoading set here is what HuodongTabPageListener checks, together with
			// detailResponse, before reusing the cached detail on tab 0 instead of issuing another
			// request.
			activity.isLoading = true;
			activity.detailResponse = data;
			if (activity.forceRefresh) {// 重新设置数据
				// isInviteOnly is true only for joinType 2; the tab listener later reads it to
				// decide on the recommend button and the discussion tab's right button.
				activity.isInviteOnly = data.getJoinType() == 2;				
				activity.applyDetail(data);				
				activity.setDiscussTab(data.getIsCircleRole());	
			} else {// 将数据更新到Fragment
				activity.detailFragment.setActivity(activity.activityId, activity.circleId, data);
			}
		}
	}
	
	public void onHuodongLoadFailed(HuodongByIdRespone response, Object flag) {
		LoadingHint.hideHint();
	}
	
	@Override
	protected boolean isCancelToast() {
		return false;
	}
	
	@Override
	public void onFailure(HuodongByIdRespone response, Object flag) {
		onHuodongLoadFailed(response, flag);
	}

	@Override
	public void onSuccess(HuodongByIdRespone response, Object flag) {
		onHuodongLoaded(response, flag);
	}
}
