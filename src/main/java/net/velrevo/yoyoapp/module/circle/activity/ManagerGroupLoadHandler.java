/*
 * Rebuilds the manager screen's groups from every reply, with no paging. Three collections are
 * cleared and filled together: managerLists holds each group's list, groupTitles holds the titles
 * in order, and groupedManagers maps each title to the same list object. The user's role is set
 * from the reply before the screen is told loading finished. A failure only ends loading and
 * leaves the old groups.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.ManagerGroupModel;
import net.velrevo.yoyoapp.module.circle.bean.ManagerGroupModelList;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * The circle's hosts and managers: each non-empty list becomes a group (hosts first) of the
 * screen's grouped list, which the adapter shares; the user's own role in them sets the bottom bar.
 */
class ManagerGroupLoadHandler extends ResponeHandler<ManagerGroupModelList> {
	final ManagerGroupActivity activity;

	ManagerGroupLoadHandler(ManagerGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ManagerGroupModelList response, Object requestObj) {
		// Every success replaces all the groups, so no group from an earlier load remains.
		activity.groupTitles.clear();
		activity.groupedManagers.clear();
		activity.managerLists.clear();
		addGroup(activity.getString(R.string.circle_creator), response.hostList);
		addGroup(activity.getString(R.string.manager_group), response.normalManagerList);
		activity.updateCurrentRole(response);
		activity.onLoadFinished();
	}

	private void addGroup(String title, List<ManagerGroupModel> members) {
		// An empty or missing list adds no group, so a circle with managers but no hosts shows
		// only the manager group.
		if (members != null && !members.isEmpty()) {
			// A copy is taken from the reply's list, and the same copy is stored in both
			// managerLists and groupedManagers.
			ArrayList<ManagerGroupModel> group = new ArrayList<ManagerGroupModel>(members);
			activity.managerLists.add(group);
			activity.groupTitles.add(title);
			activity.groupedManagers.put(title, group);
		}
	}

	@Override
	public void onFailure(ManagerGroupModelList response, Object requestObj) {
		activity.onLoadFinished();
		if (response != null && !TextUtils.isEmpty(response.getMsg())) {
			ToastUtil.showToast(response.getMsg());
		}
	}
}
