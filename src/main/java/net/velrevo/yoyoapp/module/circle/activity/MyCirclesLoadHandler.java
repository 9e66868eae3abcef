package net.velrevo.yoyoapp.module.circle.activity;

import android.text.TextUtils;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.bean.MyManageCirclesModelList;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * A page of the circles the user manages: page 1 replaces the list, later pages are appended,
 * and the page asked for becomes the current one. The screen then shows the list or its empty
 * hint.
 */
class MyCirclesLoadHandler extends ResponeHandler<MyManageCirclesModelList> {
	final MyManageCirclesActivity activity;

	MyCirclesLoadHandler(MyManageCirclesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(MyManageCirclesModelList response, Object requestObj) {
		String page = getMapRequstObj(requestObj).get(CircleConstants.getPageNoKey());
		if ("1".equals(page)) {
			activity.myCircles.clear();
		}
		if (response.getData() != null && !response.getData().isEmpty()) {
			activity.myCircles.addAll(response.getData());
			activity.setCurrentPage(Integer.parseInt(page));
		}
		activity.complete();
		activity.refreshView(response.getIsShowTips());
	}

	@Override
	public void onFailure(MyManageCirclesModelList response, Object requestObj) {
		activity.complete();
		if (response != null && !TextUtils.isEmpty(response.getMsg())) {
			ToastUtil.showToast(response.getMsg());
		}
		activity.refreshView(0);
	}
}
