/*
 * Handles the sensitive-word check on the circle name. A data value of 0 moves on to
 * checkDescription. Any other value puts focus back on the name field and shows a warning toast.
 * Failure only hides the loading hint.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.SensitiveModel;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.ViewUtils;

class SensitiveCheckHandler extends ResponeHandler<SensitiveModel> {

	final CreateCircleStep2Activity activity;

	SensitiveCheckHandler(CreateCircleStep2Activity activity) {
		super();
		this.activity = activity;
	}

	public void handleSuccess(SensitiveModel response, Object responseTag) {
		// setCancelToast(true) is applied only on the path where the name passes.
		if (response.data == 0) {
			setCancelToast(true);
			activity.checkDescription();
		} else {
			ViewUtils.enableFocus(activity.nameEditText);
			ToastUtil.showToast("含有敏感内容，请修改后再提交");
		}
	}

	public void handleFailure(SensitiveModel model, Object responseTag) {
		LoadingHint.hideHint();
	}

	protected boolean isCancelToast() {
		return true;
	}

	@Override
	public void onFailure(SensitiveModel response, Object responseTag) {
		handleFailure(response, responseTag);
	}

	@Override
	public void onSuccess(SensitiveModel response, Object responseTag) {
		handleSuccess(response, responseTag);
	}
}
