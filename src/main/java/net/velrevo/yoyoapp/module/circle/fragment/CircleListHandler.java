/*
 * Receives the circle topic list reply and updates the CircleHomeFragment in place. Both callbacks
 * first compare the circleId sent with the request against the fragment's current circle, and they
 * ignore replies meant for another circle. This keeps a late reply that arrives after a circle
 * switch from overwriting the view. Success stores paging cursors and hands the items on, while
 * failure refreshes state and may broadcast a circle-state change. Both methods are synchronized,
 * so the two callbacks on one handler never run at once.
 */
package net.velrevo.yoyoapp.module.circle.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.bean.CircleMainModelList;
import net.velrevo.yoyoapp.util.BroadcastUtil;

class CircleListHandler extends ResponeHandler<CircleMainModelList> {
	final CircleHomeFragment fragment;

	CircleListHandler(CircleHomeFragment fragment) {
		this.fragment = fragment;
	}

	public synchronized void onListLoaded(CircleMainModelList list,
			Object requestObj) {
		String circleID = getMapRequstObj(requestObj).get("circleId");
		// A reply is applied when no circle is loaded yet, when the request carried no circleId,
		// or when the id matches the current circle.
		if (fragment.circleModel == null || TextUtils.isEmpty(circleID)
				|| circleID.equals(fragment.circleModel.id)) {
			fragment.updateStatusViews();
			fragment.refreshListView.setRefreshComplete(3);
			fragment.emptyFooterText.setVisibility(View.GONE);
			/* 检测待发送队列 */
			fragment.showPendingPosts();

			if (null != list && list.getList() != null && list.getList().size() > 0) {
				// The topic and activity cursors (rank count, time, type) are stored for the next
				// page request before the items are passed on.
				fragment.topicRankCount = list.topicRankCount;
				fragment.topicTime = list.topicTime;
				fragment.topicType = list.topicType;

				fragment.activityTime = list.activityTime;
				fragment.activityRankCount = list.activityRankCount;
				fragment.activityType = list.activityType;
				fragment.onTopicsLoaded(list.getList(), requestObj);
			} else if (list != null && list.getList() != null
					&& list.getList().size() == 0) {
				// 第一次加载
				if (TextUtils
						.isEmpty(getMapRequstObj(requestObj).get(
								"activityTime"))
						&& TextUtils.isEmpty(getMapRequstObj(
								requestObj).get("topicTime"))) {
					// Reached only for an empty first page, which is marked by a request with
					// neither activityTime nor topicTime set.
					fragment.removeSentItems();
					fragment.circleAdapter.notifyDataSetChanged();
					fragment.updateFooterState();
				} else {
					// An empty later page means the end was reached, and the end line shows only
					// when more than 10 items are listed.
					if (fragment.circleItems.size() > 10) {
						fragment.listView.showEndLine();
					}
				}
			}

			// isLoading is cleared only when the reply matched the circle; a reply for another
			// circle leaves the flag as it is.
			fragment.isLoading = false;
		}
	}

	public synchronized void onListFailed(CircleMainModelList list,
			Object requestObj) {
		String circleID = getMapRequstObj(requestObj).get("circleId");
		if (fragment.circleModel == null || TextUtils.isEmpty(circleID)
				|| circleID.equals(fragment.circleModel.id)) {
			/* 检测待发送队列 */
			fragment.showPendingPosts();
			fragment.refreshListState();
			fragment.isLoading = false;
			fragment.refreshListView.setRefreshComplete(3);

			if (list != null && !TextUtils.isEmpty(list.getMsg())) {
				// Code -301 with a non-empty message is broadcast with the circle id and the code,
				// except when fromPageType is 1.
				if (list.getCode() == -301) {
					if (fragment.fromPageType != 1) {
						Bundle bundle = new Bundle();
						bundle.putString("circleId", circleID);
						bundle.putInt("code", list.getCode());

						BroadcastUtil.sendBroadcast(fragment.getActivity(),
								CircleConstants.getCircleStateAction(), bundle);
					}
				}
			}
			// When fromPageType is 1, the status views are refreshed here instead of being
			// broadcast.
			if (fragment.fromPageType == 1) {
				fragment.updateStatusViews();
			}
			fragment.updateEmptyViewPosition();
		}
	}

	@Override
	public void onFailure(final CircleMainModelList response, final Object requestObj) {
		this.onListFailed(response, requestObj);
	}

	@Override
	public void onSuccess(final CircleMainModelList response, final Object requestObj) {
		this.onListLoaded(response, requestObj);
	}
}
