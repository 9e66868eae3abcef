/*
 * Fills the expandable public-circle list from a paged response, with page 1 replacing
 * activity.circles and later pages appending, then expands every group. Loading indicators are
 * hidden on both success and failure. An empty page 1 clears the list, while an empty later page
 * leaves the rows and the page count untouched.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.adapter.PublicCircleAdapter;
import net.velrevo.yoyoapp.module.circle.bean.PublicCircleModelList;

class PublicCircleExpandHandler extends ResponeHandler<PublicCircleModelList> {

	final PublicCircleActivity activity;

	PublicCircleExpandHandler(PublicCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(PublicCircleModelList response, Object extra) {
		activity.dismissLoading();
		LoadingHint.hideHint();
	}

	@Override
	public void onSuccess(PublicCircleModelList response, Object extra) {
		LoadingHint.hideHint();
		activity.dismissLoading();
		// Empty results matter only on page 1, where they mean the list itself is empty. For
		// example, currentPage "3" with no data changes nothing.
		if (response == null || response.getData() == null || response.getData().size() == 0) {
			HashMap<String, String> parameters = getMapRequstObj(extra);
			if ("1".equals(parameters.get(CircleConstants.currentPageKey()))) {
				activity.circles.clear();
				activity.notifyListChanged();
				((PublicCircleAdapter) activity.getAdapter()).setData(activity.circles);
				activity.onDataLoaded();
			}
		} else {

			HashMap<String, String> parameters = getMapRequstObj(extra);
			if ("1".equals(parameters.get(CircleConstants.currentPageKey()))) {
				activity.circles.clear();
			}

			activity.circles.addAll(response.getData());

			activity.notifyListChanged();
			((PublicCircleAdapter) activity.getAdapter()).setData(activity.circles);

			// Expand every group so all circles are visible
			for (int i = 0; i < activity.getAdapter().getGroupSize(); i++) {
				activity.getExpandableListView().expandGroup(i);
			}
			// The page number is read back from the request parameters, so the activity records
			// the page that this response answered.
			activity.updatePage(Integer.valueOf(parameters.get(CircleConstants.currentPageKey())));

			// 刷新界面
			activity.onDataLoaded();
		}
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}

}
