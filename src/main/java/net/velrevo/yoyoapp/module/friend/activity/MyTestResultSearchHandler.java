/*
 * Applies nickname search responses to the test result activity. On success it ends the pull
 * refresh, clears the list on page 1, appends the new items and moves the time cursor to the last
 * item. On failure it ends the refresh and steps the page back so the next pull asks for it again.
 * Both paths clear the loading flag that the listeners set.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.MyTestResultItem;
import net.velrevo.yoyoapp.module.friend.been.MyTestResultListResponse;

class MyTestResultSearchHandler extends ResponeHandler<MyTestResultListResponse> {

	final MyTestResultActivity activity;
	
	MyTestResultSearchHandler(MyTestResultActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void loadResults(MyTestResultListResponse result, Object token) {
		activity.searchBar.refreshListView.onRefreshComplete();
		activity.loading = false;
		List<MyTestResultItem> items = result.getData();
		if(activity.nicknamePage == 1) {
			activity.nicknameItems.clear();
		}
		if(items != null && items.size() != 0)
		{
			// For type 2, only items with a non-zero result image type are kept; for other types,
			// every item is kept.
			if(activity.type == 2){
				for (MyTestResultItem myTestResultItem : items) {
					if(myTestResultItem.getResultImgType() != 0){
						activity.nicknameItems.add(myTestResultItem);
					}
				}
			}else{
			   activity.nicknameItems.addAll(items);
			}
			// The cursor comes from the last item of the raw page, even when filtering dropped
			// that item, and an empty page leaves the cursor unchanged.
			activity.searchLastTime = items.get(items.size() - 1).getBigintTime();
		}
		activity.searchBar.setAdapter(activity.searchAdapter);
		activity.searchAdapter.setItems(activity.nicknameItems);
	}
	
	public void rollbackPage(MyTestResultListResponse result, Object token) {
		activity.searchBar.refreshListView.onRefreshComplete();
		activity.loading = false;
		// Example: a failed pull-up that moved the page from 2 to 3 sets it back to 2, and a
		// failed first-page search drops it to 0 but never below.
		if(activity.nicknamePage > 0)
		{
			activity.nicknamePage--;
		}
	}
	
	@Override
	public void onFailure(MyTestResultListResponse result, Object token) {
		rollbackPage(result, token);
	}

	@Override
	public void onSuccess(MyTestResultListResponse result, Object token) {
		loadResults(result, token);
	}
	
}
