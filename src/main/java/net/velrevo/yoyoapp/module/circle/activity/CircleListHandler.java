/*
 * Applies a paged circle search response to FindCircleActivity. Rows merge into recruitItems, the
 * adapter is created when data first arrives, and currentPage advances so the next pull-up asks
 * for the following page. Both outcomes end the pull-to-refresh animation first.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.text.TextUtils;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.settings.adapter.CircleListAdapter;
import net.velrevo.yoyoapp.module.settings.entity.RecruitCentralityCircleClassifyCircleListItem;
import net.velrevo.yoyoapp.util.ToastUtil;

class CircleListHandler extends
		ResponeHandler {


	final FindCircleActivity activity;

	CircleListHandler(FindCircleActivity activity) {
		super(RecruitCentralityCircleClassifyCircleListItem.class);
		this.activity = activity;
	}

	public void handleSuccess(
			RecruitCentralityCircleClassifyCircleListItem _list, Object responseTag) {

		activity.searchListView.refreshListView.onRefreshComplete();
		if (_list != null && _list.getData() != null
				&& _list.getData().size() != 0) {
			// The page number comes from the request parameters under CircleConstants.getPageKey()
			// and is read as a String. Page 1 replaces the rows and later pages append; after page
			// 1 loads, currentPage becomes 2.
			int page = Integer.valueOf((String) getMapRequstObj(responseTag)
					.get(CircleConstants.getPageKey()));
			if (page == 1) {
				activity.recruitItems.clear();
			}
			activity.recruitItems.addAll(_list.getData());
			// The adapter wraps the same recruitItems list, so later additions need only
			// notifyDataSetChanged.
			if (null == activity.categoryAdapter) {
				// listView 适配器
				activity.categoryAdapter = new  CircleListAdapter(
						activity.getContext(), activity.recruitItems);
				activity.searchListView.setAdapter(activity.categoryAdapter);
			}
			activity.categoryAdapter.notifyDataSetChanged();
			activity.currentPage = page + 1;
		}

	}

	public void handleFailure(
			RecruitCentralityCircleClassifyCircleListItem response, Object responseTag) {
		activity.searchListView.refreshListView.onRefreshComplete();

		// A message from the server takes priority over the generic busy toast.
		if (response != null && !TextUtils.isEmpty(response.getMsg())) {
			ToastUtil.showToast(response.getMsg());
		} else {
			ToastUtil.showToast("服务器繁忙，请稍后再试！");
		}

	}

	@Override
	public void onFailure(Response response, Object responseTag) {
		handleFailure((RecruitCentralityCircleClassifyCircleListItem) response, responseTag);
	}

	@Override
	public void onSuccess(Response response, Object responseTag) {
		handleSuccess((RecruitCentralityCircleClassifyCircleListItem) response, responseTag);
	}

}
