/*
 * Merges paged heir search results into the flat activity.heirs list, with managers before normal
 * members, and carries the current selection over to matching rows. Both outcomes stop the
 * pull-to-refresh spinner, and failures also show a toast.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.text.TextUtils;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.SelectHeirModel;
import net.velrevo.yoyoapp.module.circle.bean.SelectHeirModelList;
import net.velrevo.yoyoapp.util.ToastUtil;

class SelectHeirSearchHandler extends
		ResponeHandler<SelectHeirModelList> {

	final SelectHeirActivity activity;

	SelectHeirSearchHandler(SelectHeirActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(SelectHeirModelList response, Object extra) {
		activity.searchBar.refreshListView.onRefreshComplete();
		// Shows the server's message when present; otherwise a fixed busy-server text.
		if (response == null || TextUtils.isEmpty(response.getMsg())) {
			ToastUtil.showToast("服务器繁忙，请稍后再试！");
		} else {
			ToastUtil.showToast(response.getMsg());
		}
	}

	@Override
	public void onSuccess(SelectHeirModelList response, Object extra) {
		activity.searchBar.refreshListView.onRefreshComplete();
		// A null response leaves heirs and currentPage as they were.
		if (response == null) {
		} else {

			HashMap<String, String> parameters = getMapRequstObj(extra);

			int currentPage = Integer.valueOf(parameters.get("currentPage"));
			// Page 1 replaces the list and other pages append. For example, a page-3 response adds
			// to the rows from pages 1 and 2.
			if (currentPage == 1) {
				activity.heirs.clear();
			}

			if (response.managerList != null && response.managerList.size() > 0) {
				activity.heirs.addAll(response.managerList);
			}

			if (response.normalMemberList != null && response.normalMemberList.size() > 0) {
				activity.heirs.addAll(response.normalMemberList);
			}
			
			// The selection is matched by username. The first matching row is marked selected = 1,
			// the adapter clears the others, and the loop stops.
			SelectHeirModel selected = activity.findSelected();
			
			// Keep the previously selected heir checked in the new results
			if (selected != null){
				int listSize = activity.heirs.size();
				if (listSize > 0){
					for (int i = 0; i < listSize; i++){
						if (selected.getUsername().equals(activity.heirs.get(i).getUsername())){
							activity.heirs.get(i).selected = 1;
							activity.heirAdapter.clearOthers(activity.heirs.get(i));
							break;
						}
					}
				}
			}

			activity.heirAdapter.notifyDataSetChanged();
			// currentPage becomes one past the page just answered, ready for the next pull-up.
			activity.currentPage = currentPage + 1;

		}

	}
	
}
