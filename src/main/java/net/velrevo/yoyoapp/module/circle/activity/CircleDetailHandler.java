/*
 * Applies a loaded circle detail to CircleDetailActivity2 and hides the global loading hint on
 * both success and failure.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.CircleDetailModel;

class CircleDetailHandler extends ResponeHandler<CircleDetailModel> {
	final CircleDetailActivity2 activity;

	CircleDetailHandler(CircleDetailActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(CircleDetailModel response, Object requestObj) {
		LoadingHint.hideHint();
		if (response != null) {
			// The detail is reset first because the later steps read its memberType and name; the
			// circle type is copied onto the activity separately.
			activity.circleDetail.resetCircleDetail(response);
			activity.circleType = response.circleType;
			activity.saveStaticData();
			activity.refreshSettingItems();
			activity.refreshBottomBar(activity.circleDetail.memberType);
			activity.setTitle(activity.circleDetail.name);
			activity.bottomView.bindCircle(activity.circleDetail, activity.fromPageType);
		}
	}

	@Override
	public void onFailure(CircleDetailModel response, Object requestObj) {
		LoadingHint.hideHint();
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}

}
