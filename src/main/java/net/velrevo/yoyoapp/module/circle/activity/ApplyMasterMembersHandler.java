/*
 * Handles the paged member-list response for ApplyMasterMembersActivity. Results go straight into
 * the activity's members list and paging state, so a page-1 request replaces the list and later
 * pages append to it.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.ApplyMasterMembersModelList;

class ApplyMasterMembersHandler extends ResponeHandler<ApplyMasterMembersModelList> {
	final  ApplyMasterMembersActivity activity;

	ApplyMasterMembersHandler(ApplyMasterMembersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApplyMasterMembersModelList response, Object requestObj) {
		activity.hideLoading();
		if (response != null) {
			// The page is read back from the request parameters, so a currentPage of "1" drops the
			// old entries and "3" appends to them; the value must be a numeric string for
			// Integer.valueOf below.
			if ("1".equals(getMapRequstObj(requestObj).get("currentPage"))) {
				activity.members.clear();
			}
			activity.members.addAll(response.getData());
			activity.refreshList();
			activity.setCurrentPage(Integer.valueOf(getMapRequstObj(requestObj).get("currentPage")));
			activity.onRefreshComplete();

			if (activity.members.size() == 0) {
				activity.showEmptyView("", R.style.a36_99, (int) activity.getDimension(R.dimen.a_150));
			}
		}
	}

	@Override
	public void onFailure(ApplyMasterMembersModelList response, Object requestObj) {
		activity.isLoading = false;
		activity.hideLoading();
	}

	@Override
	protected boolean isCancelToast() {
		return true;
	}

}
