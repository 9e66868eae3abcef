/*
 * Handles fan-number list replies, and pendingSearch decides where the rows go. A non-null keyword
 * fills filteredFansList, shown through an adapter created once. Otherwise rows go to fansList and
 * the activity redraws its fan view. Page counters advance only when a page brings rows, so the
 * next pull asks for the same page again.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import java.util.HashMap;

import android.view.View;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.adapter.FansLianghaoAdapter;
import net.velrevo.yoyoapp.module.settings.entity.SelectFansLianghaoItem;

class SelectFansLianghaoHandler extends ResponeHandler {
	private final SelectFansLianghaoActivity activity;

	SelectFansLianghaoHandler(SelectFansLianghaoActivity activity) {
		super(SelectFansLianghaoItem.class);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Response response, Object tag) {
		handleResult((SelectFansLianghaoItem) response, tag);
	}

	@Override
	public void onFailure(Response response, Object tag) {
		handleError((SelectFansLianghaoItem) response, tag);
	}



	public void handleResult(SelectFansLianghaoItem item, Object tag) {
		activity.hideLoading();
		setCancelToast(true);
		LoadingHint.hideHint();
		if (activity.searchBar.refreshListView != null) {
			activity.searchBar.refreshListView.onRefreshComplete();
		}
		if (item == null) {
			LoadingHint.hideHint();
			activity.fansCountView.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
		} else {
			@SuppressWarnings("unchecked")
			int currentPage = Integer.valueOf(((HashMap<String, String>) tag).get("currentPage"));
			if (activity.pendingSearch != null) {
				if (currentPage == 1) {
					activity.filteredFansList.clear();
				}
				activity.filteredFansList.addAll(item.getThrowsPrettyFansNoList());
				// The adapter is built once and bound to the search bar; later pages only notify
				// it of the change.
				if (activity.adapter == null) {
					activity.adapter = new FansLianghaoAdapter(activity.getContext(), activity.filteredFansList, 1);
					activity.searchBar.setAdapter(activity.adapter);
				}
				activity.adapter.notifyDataSetChanged();
			} else {
				if (currentPage == 1) {
					activity.fansList.clear();
				}
				activity.fansList.addAll(item.getThrowsPrettyFansNoList());
				activity.filterType = item.getThrowCount();
				activity.memberType = activity.currentUser.getMemberGradeInt();
				// The count header is added only on the first unfiltered reply; loadedCount then
				// counts replies.
				if (activity.loadedCount == 0) {
					activity.addFansCountHeader(activity.filterType);
				}
				activity.loadedCount++;
				activity.updateFansView();
			}
			if (item.getThrowsPrettyFansNoList().size() > 0) {
				if (activity.pendingSearch != null) {
					activity.searchPage++;
				} else {
					// When page 1 arrives for a list type other than the last selected one, the
					// counter restarts at 1 before the increment. Switching from type 2 to type 3
					// therefore leaves currentPage at 2.
					if (currentPage == 1 && activity.listType != activity.selectedIndex) {
						activity.currentPage = 1;
					}
					activity.currentPage++;
				}
			}
			// Recorded after the page check so that the next reply is compared against this type.
			activity.selectedIndex = activity.listType;
			LoadingHint.hideHint();
		}

	}

	public void handleError(SelectFansLianghaoItem item, Object tag) {
		activity.hideLoading();
		LoadingHint.hideHint();
		// The count view is shown only when no filtered rows exist, so earlier search results stay
		// visible after a failed page.
		if (activity.filteredFansList.size() == 0) {
			activity.fansCountView.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
		}
		setCancelToast(false);
	}

}
