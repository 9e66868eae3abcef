/*
 * Loads pages of member records into MemberTakeNotesActivity's takeNotesList. Every success and
 * failure stops the loading indicator, hides the loading hint and completes the pull-to-refresh. A
 * successful page replaces the list on page 1 and is appended otherwise. After that the adapter
 * gets the whole list and onDataLoaded runs.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.MemberTakeNotesItem;

/**
 * 会员记录列表ResponeHandler
 * 
 */
class MemberTakeNotesHandler extends ResponeHandler {
	final MemberTakeNotesActivity activity;

	MemberTakeNotesHandler(MemberTakeNotesActivity activity) {
		super(MemberTakeNotesItem.class);
		this.activity = activity;
	}

	public void handleSuccess(MemberTakeNotesItem response, Object requestObj) {
		activity.stopLoading();
		LoadingHint.hideHint();
		// A null body stops the loading and the refresh but leaves the list unchanged.
		if (response == null || response.getData() == null) {
			activity.completeRefresh(activity.refreshListView);
			return;
		}
		setCancelToast(true);
		// Example: pageNumber 1 with 5 records leaves exactly those 5, while pageNumber 2 with 5
		// records adds them after the existing ones.
		if (activity.pageNumber == 1) {
			activity.takeNotesList.clear();
		}
		activity.takeNotesList.addAll(response.getData());
		// The adapter receives the full list, not only the new page.
		activity.takeNotesAdapter.setData(activity.takeNotesList);
		activity.completeRefresh(activity.refreshListView);
		activity.onDataLoaded();
	}

	public void handleFailure(MemberTakeNotesItem response, Object requestObj) {
		activity.stopLoading();
		setCancelToast(false);
		// A failed page is rolled back, so the next pull-up asks for it again.
		activity.pageNumber = Math.max(1, activity.pageNumber - 1);
		activity.completeRefresh(activity.refreshListView);
		LoadingHint.hideHint();
	}

	@Override
	public void onFailure(Response response, Object requestObj) {
		handleFailure((MemberTakeNotesItem) response, requestObj);
	}

	@Override
	public void onSuccess(Response response, Object requestObj) {
		handleSuccess((MemberTakeNotesItem) response, requestObj);
	}
}
