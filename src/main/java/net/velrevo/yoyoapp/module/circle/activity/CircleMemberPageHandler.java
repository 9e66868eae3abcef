/*
 * Loads pages of member search results for CircleMemberListActivity using a time cursor. When
 * hasNoCursor reports that the request map has no cursor, the list is cleared before the new page
 * is added, and the cursor for the next request is taken from the updated list.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.text.TextUtils;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.CircleMemberModelList;
import net.velrevo.yoyoapp.util.ToastUtil;

class CircleMemberPageHandler extends ResponeHandler<CircleMemberModelList> {
	final CircleMemberListActivity activity;

	CircleMemberPageHandler(CircleMemberListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(CircleMemberModelList response, Object requestObj) {
		// The pull-to-refresh spinner is stopped before any check, so it also stops when the
		// response is null.
		activity.searchView.refreshListView.onRefreshComplete();
		if (response != null) {
			if (activity.hasNoCursor(getMapRequstObj(requestObj))) {
				activity.searchResultList.clear();
			}
			if (response.getData() != null && response.getData().size() > 0) {
				activity.searchResultList.addAll(response.getData());
			}
			activity.memberAdapter.notifyDataSetChanged();
			if (activity.searchResultList.size() > 0) {
				// 以最后一条的时间作为下一页的游标
				activity.searchCursor = activity.searchResultList.get(activity.searchResultList.size() - 1).bigintTime;
			} else {
				// An empty list resets the cursor to 0L; pageNumber still grows by one on every
				// non-null success, even an empty page.
				activity.searchCursor = 0L;
			}
			activity.pageNumber++;
			activity.onLoadFinished();
		}
	}

	@Override
	public void onFailure(CircleMemberModelList response, Object requestObj) {
		activity.searchView.refreshListView.onRefreshComplete();
		if (response != null && !TextUtils.isEmpty(response.getMsg())) {
			ToastUtil.showToast(response.getMsg());
		} else {
			ToastUtil.showToast("");
		}
	}

	@Override
	protected boolean isCancelToast() {
		return true;
	}

}
