/*
 * Applies member search results to filteredMemberList, shown in the search bar through
 * memberAdapter. The request's bigintTime parameter, read back from userData, decides whether this
 * is a new search: an empty or missing value clears old results before new ones are added. The
 * last result's bigintTime is kept in lastBigintTime for the next page. Both success and failure
 * clear isLoadingMore so the pull listener can start again.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.text.TextUtils;

import java.util.Map;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.huodong.response.ViewMembersResponse;

/**
 * 搜索回复处理
 */
class MembersSearchResponseHandler extends ResponeHandler<ViewMembersResponse> {

	/**
	 * 外部类
	 */
	final MembersActivity activity;

	/**
	 * 构造器
	 * 
	 * @param acitivity
	 *            外部类
	 */
	MembersSearchResponseHandler(final MembersActivity acitivity) {
		this.activity = acitivity;
	}

	public void handleSuccess(ViewMembersResponse response, Object userData) {
		activity.searchBar.refreshListView.onRefreshComplete();
		activity.isLoadingMore = false;
		// The hint, the main spinner and isSearching are reset only when the main refresh view
		// exists.
		if (null != activity.refreshListView) {
			LoadingHint.hideHint();
			activity.refreshListView.onRefreshComplete();
			activity.isSearching = false;
		}
		Map map = getMapRequstObj(userData);
		// A request map with no bigintTime entry counts as empty, since TextUtils.isEmpty returns
		// true for null, so it also clears old results.
		if (TextUtils.isEmpty((CharSequence) map.get("bigintTime"))) {
			activity.filteredMemberList.clear();
		}
		if (null != response && null != response.getList()
				&& 0 != response.getList().size()) {
			activity.filteredMemberList.addAll(response.getList());

			activity.searchBar.setAdapter(activity.memberAdapter);
			activity.memberAdapter.notifyDataSetChanged();
			if (0 < activity.filteredMemberList.size()) {
				activity.lastBigintTime = activity.filteredMemberList.get(
						activity.filteredMemberList.size() - 1)
						.getBigintTime();
			} else {
				activity.lastBigintTime = null;
			}
			// The footer height is updated only on this path, after new results were added.
			activity.searchBar.updateFooterViewHeight();
			return;
		}
		// An empty or missing result list adds nothing (a first page's has cleared the results)
		// and only refreshes the view.
		activity.memberAdapter.notifyDataSetChanged();
	}

	public void handleFailure(ViewMembersResponse response, Object userData) {
		// The search spinner is stopped only when a load-more was in progress and the search bar
		// exists.
		if (activity.isLoadingMore && null != activity.searchBar) {
			activity.searchBar.refreshListView.onRefreshComplete();
		}
		activity.isLoadingMore = false;
	}

	@Override
	public void onFailure(ViewMembersResponse response, Object userData) {
		handleFailure(response, userData);
	}

	@Override
	public void onSuccess(ViewMembersResponse response, Object userData) {
		handleSuccess(response, userData);
	}

}
