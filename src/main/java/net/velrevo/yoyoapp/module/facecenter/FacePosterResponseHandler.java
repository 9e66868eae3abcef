/*
 * Receives the poster list for the face center activity. A non-empty result is appended to the
 * activity's posters, after which the pager is built and auto-scrolling starts.
 */
package net.velrevo.yoyoapp.module.facecenter;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.facecenter.model.FacePosterModelList;

class FacePosterResponseHandler extends ResponeHandler {
	final FaceCenterActivity activity;

	FacePosterResponseHandler(FaceCenterActivity activity) {
		super(FacePosterModelList.class);
		this.activity = activity;
	}

	public void onPosterLoaded(FacePosterModelList result,
			Object requestObjects) {
		// A null or empty result returns early, and a failure does nothing, so setupViewPager is
		// not called in either case.
		if ((result == null) || (result.getData() == null)
				|| (result.getData().size() == 0))
			return;

		activity.posters.addAll(result.getData());
		activity.setupViewPager();
		activity.viewPager.startAutoScroll();
	}

	public void onPosterFailed(FacePosterModelList result,
			Object requestObjects) {
	}

	@Override
	public void onFailure(Response result, Object requestObjects) {
		onPosterFailed((FacePosterModelList) result, requestObjects);
	}

	@Override
	public void onSuccess(Response result, Object requestObjects) {
		onPosterLoaded((FacePosterModelList) result, requestObjects);
	}
}
