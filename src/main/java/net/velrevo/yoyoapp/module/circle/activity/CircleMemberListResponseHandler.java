/*
 * Merges a member-list reply into CircleMemberListActivity2, which is the activity this handler
 * holds. It stores the friend and concern counts and clears the lists for a page-1 request. It
 * then fills either the grouped friend view through splitMembers (filterMode 3) or the flat
 * memberList, updating the empty views, lastTime, the current page and the views. A null reply or
 * a failure only ends the loading state.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.text.TextUtils;
import android.view.View;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.CircleMemberModelList;

class CircleMemberListResponseHandler extends ResponeHandler<CircleMemberModelList> {
	final CircleMemberListActivity2 activity;

	CircleMemberListResponseHandler(CircleMemberListActivity2 activity) {
		this.activity = activity;
	}

	public void onSuccess(CircleMemberModelList response, Object requestObj) {
		handleMemberList(response, requestObj);
	}

	public void handleMemberList(CircleMemberModelList list, Object requestObj) {
		activity.onLoadFinished();
		// Runs before the null check, so even a null reply hides the search bar in Nearby mode (4)
		// and shows it in every other mode.
		activity.searchListView.setSearchBarVisisbility(activity.filterMode != 4?View.VISIBLE:View.GONE);
        
		if (list != null) { 
		    
		    activity.friendCount = list.friendCount;
		    activity.concernCount = list.concernCount;
		    
			// Only a currentPage of exactly "1" clears the lists; any other value appends to the
			// rows already held.
			if ("1".equals(getMapRequstObj(requestObj).get(
					"currentPage"))) {
				activity.memberList.clear();
				if (activity.friendList != null)
					activity.friendList.clear();
				if (activity.concernList != null)
					activity.concernList.clear();
			}
			if (activity.filterMode == 3) {
				activity.getListContainer().setVisibility(View.GONE);
				activity.expandableListContainer.setVisibility(View.VISIBLE);
				if (list.getData() != null)
				    activity.splitMembers(list.getData());
				// Grouped mode shows emptyView whenever groupMembers is null or empty after the
				// split.
				if (activity.groupMembers == null
						|| activity.groupMembers.size() == 0)
					activity.emptyView.setVisibility(View.VISIBLE);
				else
					activity.emptyView.setVisibility(View.GONE);
			} else {
				if (list.getData() != null) {
					activity.memberList.addAll(list.getData());
					activity.getListContainer().setVisibility(
							View.VISIBLE);
					activity.expandableListContainer.setVisibility(View.GONE);
				}
				if (activity.memberList == null
						|| activity.memberList.size() == 0) {
				    activity.searchListView.setEmptyView("暂无相关内容");
				    activity.searchListView.setEmptyViewVisible(View.VISIBLE);
					// With no members, the list's own empty text is shown; the separate emptyView
					// appears only in Nearby mode.
					if (activity.filterMode != 4)
					    activity.emptyView.setVisibility(View.GONE);
					else
					    activity.emptyView.setVisibility(View.VISIBLE);
				} else {
					activity.emptyView.setVisibility(View.GONE);
					// lastTime takes the bigintTime of the final row, e.g. with 20 rows held it is
					// the 20th row's value.
					activity.lastTime = activity.memberList
							.get(activity.memberList.size() - 1).bigintTime;
					activity.searchListView.setEmptyViewVisible(View.GONE);
				}
				activity.getListAdapter().notifyDataSetChanged();
			}
			// The page counter moves only when this reply brought at least one row and the request
			// named a currentPage; an empty page leaves it unchanged.
			if(list.getData() != null && list.getData().size() > 0){
				if (!TextUtils.isEmpty(getMapRequstObj(
						requestObj).get("currentPage"))) {
					activity.setCurrentPage(Integer.valueOf(getMapRequstObj(
							requestObj).get("currentPage"))
							.intValue());
					activity.onPageLoaded();
				}
			}
			activity.updateViews();
		}
	}
	
	public void handleMemberListFailure(CircleMemberModelList list, Object requestObj)
    {
        activity.onLoadFinished();
    }

	@Override
	public void onFailure(CircleMemberModelList response, Object requestObj) {
		handleMemberListFailure(response, requestObj);
		
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}
}
