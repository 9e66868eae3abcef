/*
 * Handles the relationship test result for FateTestResultActivity. Both outcomes hide the loading
 * hint. On success, the result image is loaded through MultimediaUtil with R.color.transparent and
 * delivered to the activity's imageListener.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.RelationshipTestResultResponse;
import net.velrevo.yoyoapp.util.MultimediaUtil;

class FateResultResponseHandler extends ResponeHandler<RelationshipTestResultResponse> {

	final FateTestResultActivity activity;

	FateResultResponseHandler(FateTestResultActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(RelationshipTestResultResponse response, Object object) {

		handleSaveSuccess(response, object);
	}

	@Override
	public void onFailure(RelationshipTestResultResponse response, Object object) {
		handleSaveFailure(response, object);
	}

	public void handleSaveSuccess(RelationshipTestResultResponse response,
			Object object) {
		// The hint is hidden first, before the image request is made.
		LoadingHint.hideHint();
		
		MultimediaUtil.loadBigImage(response.getResultImg(),R.color.transparent,activity.imageListener);
	}

	public void handleSaveFailure(RelationshipTestResultResponse response,
			Object object) {
		LoadingHint.hideHint();
	}

}
