/*
 * Fills SelectFanLiangActivity's fanNoList from paged server responses. On success it stops the
 * refresh, then either appends the returned entries and hides jingyanText, or, when page 1 comes
 * back empty, shows a fixed message in jingyanText and hides the list view. On failure it stops
 * the refresh, hides the loading hint, and toasts the response message when a body is present.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.SeniorMemberFansNoModelList;
import net.velrevo.yoyoapp.util.ToastUtil;

class FanListHandler extends ResponeHandler<SeniorMemberFansNoModelList> {

	final SelectFanLiangActivity activity;

	FanListHandler(SelectFanLiangActivity activity){
		this.activity = activity;
	}


	/**
	 * 显示返回的粉丝列表
	 * 
	 * @param fans
	 */
    public void onFanListLoaded(SeniorMemberFansNoModelList fans
            , Object tag) {

		activity.stopRefresh();
		// Any page after the first takes this branch even when the result is empty. A null fans or
		// null data there adds nothing.
		if (fans != null && fans.getData() != null
				&& fans.getData().size() != 0
				|| (activity.pageNo != 1)) {

			// Page 1 replaces the old entries; later pages append to them.
			if (activity.pageNo == 1) {
				activity.fanNoList.clear();

			}
			if (fans != null && fans.getData() != null) {
				activity.fanNoList.addAll(fans.getData());
			}

			activity.refreshList();

			LoadingHint.hideHint();
			activity.jingyanText.setVisibility(View.GONE);
		} else {
			activity.jingyanText.setVisibility(View.VISIBLE);
			activity.jingyanText
					.setText("\u4f60\u8fd8\u6ca1\u6709\u52a0\u5165\u5708\u5b50\uff0c\u6682\u65e0\u9753\u53f7\u53ef\u9009");

			activity.getListView().setVisibility(
					View.GONE);
			LoadingHint.hideHint();
		}

	}

    public void onFanListFailed(SeniorMemberFansNoModelList fans
            , Object tag) {

		activity.stopRefresh();
		LoadingHint.hideHint();

		if (fans != null) {
			ToastUtil.showToast(fans.getMsg());
		}

	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}

    @Override
    public void onFailure(SeniorMemberFansNoModelList body, Object tag) {
        onFanListFailed(body, tag);
    }

    @Override
    public void onSuccess(SeniorMemberFansNoModelList body, Object tag) {
        onFanListLoaded(body, tag);
    }
}
