/*
 * Builds the grouped heir list from a paged member response. Managers and normal members go into
 * separate groups in activity.groupedHeirs, keyed by string resources and ordered by
 * activity.groupNames. Page 1 resets both collections, while later pages append to the existing
 * groups. After merging, it expands the groups, refreshes the adapter and records the page.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.SelectHeirModel;
import net.velrevo.yoyoapp.module.circle.bean.SelectHeirModelList;

class SelectHeirMembersHandler extends
		ResponeHandler<SelectHeirModelList> {

	final SelectHeirActivity activity;

	SelectHeirMembersHandler(SelectHeirActivity activity) {
		this.activity = activity;
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}

	@Override
	public void onFailure(SelectHeirModelList response, Object extra) {
		activity.dismissLoading();
	}

	@Override
	public void onSuccess(SelectHeirModelList response, Object extra) {
		activity.dismissLoading();
		// A null response only hides the loading indicator and leaves the groups and the page
		// count untouched.
		if (response == null) {
		} else {
			HashMap<String, String> parameters = getMapRequstObj(extra);
			if ("1".equals(parameters.get("currentPage"))) {
				activity.groupedHeirs.clear();
				activity.groupNames.clear();
			}

			List<SelectHeirModel> list = null;

			if (response.managerList != null && response.managerList.size() > 0) {
				list = activity.groupedHeirs.get(activity.getString(R.string.manager_group));
				if (list == null)
					list = new ArrayList<SelectHeirModel>();
				list.addAll(response.managerList);
				activity.groupedHeirs.put(activity.getString(R.string.manager_group), list);
				if (!activity.groupNames.contains(activity.getString(R.string.manager_group))) {
					// The manager group is inserted at index 0, so it comes before the member
					// group even when managers first arrive on a later page.
					activity.groupNames.add(0, activity.getString(R.string.manager_group));
				}
			}

			if (response.normalMemberList != null && response.normalMemberList.size() > 0) {
				list = activity.groupedHeirs.get(activity.getString(R.string.circle_member2));
				if (list == null)
					list = new ArrayList<SelectHeirModel>();
				list.addAll(response.normalMemberList);
				activity.groupedHeirs.put(activity.getString(R.string.circle_member2), list);
				if (!activity.groupNames.contains(activity.getString(R.string.circle_member2))) {
					// The member group is appended at the end. The contains checks keep each group
					// name in groupNames only once across pages.
					activity.groupNames.add(activity.getString(R.string.circle_member2));
				}
			}

			activity.expandGroups(activity.getAdapter().getGroupSize());

			activity.getAdapter().notifyDataSetChanged();

			activity.updatePage(Integer.valueOf(parameters.get("currentPage")));
			// 刷新界面
			activity.onDataLoaded();

			// groupNames is empty only when no response since the last page-1 reset has brought
			// either list, e.g. a page 1 with no managers and no members, so the empty view is
			// shown.
			if (activity.groupNames.size() == 0) {
				activity.showEmptyView(activity.getString(R.string.cannot_find_needed_members), R.style.a36_99, (int) activity.getDimension(R.dimen.a_150));
			}
		}
	}
}
