/*
 * Handles the face-list response for the face center activity, where either outcome ends the
 * pull-to-refresh animation and hides the loading hint. On success, a request for page "1"
 * replaces the activity's items and other pages are appended. The rows are passed to
 * FaceCenterActivity.syncFaces and given a status from allFaces, and currentPage becomes the
 * requested page plus one.
 */
package net.velrevo.yoyoapp.module.facecenter;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.facecenter.model.FaceItemModel;
import net.velrevo.yoyoapp.module.facecenter.model.FaceItemModelList;

class FaceListResponseHandler extends ResponeHandler {
	final FaceCenterActivity activity;

	FaceListResponseHandler(FaceCenterActivity activity) {
		super(FaceItemModelList.class);
		this.activity = activity;
	}

	public void onFaceListLoaded(FaceItemModelList result,
			Object requestObject) {
		activity.refreshListView.onRefreshComplete();
		LoadingHint.hideHint();
		if ((result == null) || (result.getData() == null)
				|| (result.getData().size() == 0)) {
			// An empty page clears the list only when it was the first page, so a load-more that
			// returns nothing keeps the rows already shown.
			if ("1".equals(getMapRequstObj(requestObject).get(CircleConstants.getPageIndexKey()))) {
				activity.items.clear();
				activity.adapter.notifyDataSetChanged();
			}
			activity.updateFooterHeight();
			return;
		}
		if ("1".equals(getMapRequstObj(requestObject).get(CircleConstants.getPageIndexKey())))
			activity.items.clear();
		FaceCenterActivity.syncFaces(result.getData());
		// The server's rows have no local state: each one's status is worked out from the kept faces.
		for (FaceItemModel face : result.getData())
			face.updateFaceStatus(FaceCenterActivity.allFaces);
		activity.items.addAll(result.getData());
		activity.adapter.notifyDataSetChanged();
		activity.updateFooterHeight();

		// The page index is read back from the request map, so a request for "2" sets currentPage
		// to 3; a missing or non-numeric value throws NumberFormatException.
		activity.currentPage = (1 + Integer.valueOf((String) getMapRequstObj(
				requestObject).get(CircleConstants.getPageIndexKey())));
	}

	public void onFaceListFailed(FaceItemModelList result,
			Object requestObjects) {
		activity.refreshListView.onRefreshComplete();
		LoadingHint.hideHint();
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}

	@Override
	public void onFailure(Response result, Object requestObjects) {
		onFaceListFailed((FaceItemModelList) result, requestObjects);
	}

	@Override
	public void onSuccess(Response result, Object requestObjects) {
		onFaceListLoaded((FaceItemModelList) result, requestObjects);		
	}
}
