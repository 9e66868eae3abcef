/*
 * Applies a members response to the main list. Page 1 clears the list and takes fresh friend and
 * concern counts. In friend mode (switchType 3) the friend and concern sublists are added with
 * separator rows, then the plain member list is added and its last bigintTime kept as the paging
 * cursor. One of two adapters is created and attached on first use depending on isManager, and an
 * empty list shows a message chosen by type and switchType.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;

import java.util.List;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.huodong.adapter.MemberListAdapter;
import net.velrevo.yoyoapp.module.huodong.adapter.MembersAdapter;
import net.velrevo.yoyoapp.module.huodong.bean.ViewMembersBean;
import net.velrevo.yoyoapp.module.huodong.response.ViewMembersResponse;

/**
 * 回复处理
 */
class MembersResponseHandler extends ResponeHandler<ViewMembersResponse> {

	/**
	 * 外部类
	 */
	final MembersActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 *            外部类
	 */
	MembersResponseHandler(final MembersActivity activity) {
		this.activity = activity;
	}

	public void handleSuccess(ViewMembersResponse response, Object userData) {
		// UI state and the isSearching guard are reset before the null check, so even a null
		// response lets the pull listener start a new load.
		activity.titleBar.setTitle(activity.title);
		activity.updateSearchBarVisibility();
		LoadingHint.hideHint();
		activity.refreshListView.onRefreshComplete();
		activity.isSearching = false;
		if (null != response) {
			if (1 == activity.pageNum) {
				activity.memberList.clear();
				activity.friendCount = response.getFriendCount();
				activity.concernCount = response.getConcerCount();
			}
			if (3 == activity.switchType) {
				activity.countType = response.getCountType();
				// 获取时间
				activity.bigintTime = response.getBigintTime() + "";

				// 加入好友列表
				List<ViewMembersBean> list = response.getFriendList();
				// The friend separator row is added only on page 1. The concern separator is added
				// once, tracked by isLoading, which the filter and pull-down listeners set back to
				// false.
				if (null != list && 0 < list.size()) {
					if (1 == activity.pageNum) {
						// 添加分隔项
						activity.addSpliterItem(2, activity.friendCount);
					}
					activity.memberList.addAll(list);
				}
				// 加入关注列表
				list = response.getConcerList();
				if (null != list && 0 < list.size()) {
					if (!activity.isLoading) {
						activity.addSpliterItem(3, activity.concernCount);
						activity.isLoading = true;
					}
					activity.memberList.addAll(list);
				}
			}
			// 普通加载

			List<ViewMembersBean> memberLists = response.getList();
			if (null != memberLists && 0 < memberLists.size()) {
				activity.memberList.addAll(memberLists);
				// When this list has items, its cursor replaces the one taken from the friend
				// response above.
				activity.bigintTime = memberLists.get(memberLists.size() - 1)
						.getBigintTime();
			}
			// Managers get a MemberListAdapter built with the join type and scoring flag from this
			// response; everyone else gets a MembersAdapter. Each is created once, so later
			// responses only notify it.
			if (!activity.isManager) {
				if (null == activity.cachedAdapter) {

					activity.cachedAdapter = new MembersAdapter(activity,
							activity.huodongId, activity.status,
							activity.memberList, activity.switchType,
							activity.isInitialized);
					// 添加适配器
					activity.listView.setAdapter(activity.cachedAdapter);
				}

				// Counts are pushed to the adapter only on page 1, when they were just refreshed.
				if (1 == activity.pageNum) {
					activity.cachedAdapter
							.setFriendCount(activity.friendCount);
					activity.cachedAdapter.setConcernCount(activity.concernCount);
				}
				// 修改加载方式
				activity.cachedAdapter.setSwitchType(activity.switchType);
				activity.cachedAdapter.notifyDataSetChanged();
			} else {
				if (null == activity.memberCache) {
					activity.memberCache = new MemberListAdapter(activity,
							activity.huodongId, activity.memberList,
							activity.status, response.getCurrentUserJointype(),
							response.getCanScore(), true);
					// 添加适配器
					activity.listView.setAdapter(activity.memberCache);
				}
				activity.memberCache.notifyDataSetChanged();
			}
			// 列表为空时显示提示信息
			if (0 == activity.memberList.size()
					&& 0 == activity.switchType) {
				// Types 3 and 4 set their own text; other types keep whatever text the empty view
				// already has.
				activity.emptyView.setVisibility(View.VISIBLE);
				if (3 == activity.type) {
					activity.emptyView.setText("暂无报名的人");
				}
				if (4 == activity.type) {
					activity.emptyView.setText("暂无关注活动的人");
				}
			} else if (0 < activity.switchType
					&& 0 == activity.memberList.size()) {
				// Any positive switchType with an empty list shows the no-results message.
				activity.emptyView.setText("暂无搜索结果");
				activity.emptyView.setVisibility(View.VISIBLE);
			}

		}
		return;
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}

	public void handleFailure(ViewMembersResponse response, Object userData) {
		// On failure only the hint, the spinner and the isSearching guard are reset; the list
		// stays as it was.
		LoadingHint.hideHint();
		activity.refreshListView.onRefreshComplete();
		activity.isSearching = false;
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
