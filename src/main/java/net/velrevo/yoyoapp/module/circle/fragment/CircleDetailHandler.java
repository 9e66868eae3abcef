package net.velrevo.yoyoapp.module.circle.fragment;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.CircleDetailModel;

/**
 * The current circle's detail: it becomes the circle shown, and its cover, portrait and
 * description are kept for the other circle screens.
 */
class CircleDetailHandler extends ResponeHandler<CircleDetailModel> {
	final CircleHomeFragment fragment;

	CircleDetailHandler(CircleHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(CircleDetailModel response, Object requestObj) {
		fragment.setCircleModel(response);
		fragment.saveCircleStaticData();
		fragment.updateFilterButton();
	}
}
