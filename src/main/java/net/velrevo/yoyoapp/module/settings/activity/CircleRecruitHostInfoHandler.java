/*
 * Delivers the host-info reply to CircleRecruitActivity: success stores the HostInfoModel on the
 * activity and calls its fillHostInfo. A failure only sets the toast flag to false. onSuccess and
 * onFailure cast the generic Response to HostInfoModel, the class given to the super constructor.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.HostInfoModel;

/**
 * 圆主信息请求异步处理类
 *
 */
class CircleRecruitHostInfoHandler extends ResponeHandler {
	final CircleRecruitActivity activity;

	CircleRecruitHostInfoHandler(CircleRecruitActivity activity) {
		super(HostInfoModel.class);
		this.activity = activity;
	}

	public void onRequestSuccess(HostInfoModel response, Object data) {
		setCancelToast(true);
		// Stored before fillHostInfo runs, so the activity's field holds this reply while it
		// fills. A null reply is passed through unchanged.
		activity.hostInfo = response;
		activity.fillHostInfo();
	}

	public void onRequestFailure(HostInfoModel response, Object data) {
		setCancelToast(false);
	}

	@Override
	public void onFailure(Response response, Object data) {
		onRequestFailure((HostInfoModel) response, data);
	}

	@Override
	public void onSuccess(Response response, Object data) {
		onRequestSuccess((HostInfoModel) response, data);
	}
}
