package net.velrevo.yoyoapp.module.circle.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.CircleDetailModel;

class CircleDetailHandler extends ResponeHandler<CircleDetailModel> {
	final CircleDetailActivity2 activity;

	CircleDetailHandler(CircleDetailActivity2 paramCircleDetailActivity2) {
		this.activity = paramCircleDetailActivity2;
	}

	@Override
	public void onSuccess(CircleDetailModel paramT, Object paramObject) {
		LoadingHint.hideHint();
		if (paramT != null) {
			activity.circleDetail.resetCircleDetail(paramT);
			activity.circleType = paramT.circleType;
			activity.saveStaticData();
			activity.refreshSettingItems();
			activity.refreshBottomBar(activity.circleDetail.memberType);
			activity.setTitle(activity.circleDetail.name);
			activity.bottomView.bindCircle(activity.circleDetail, activity.fromPageType);
		}
	}

	@Override
	public void onFailure(CircleDetailModel paramT, Object paramObject) {
		LoadingHint.hideHint();
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}

}
