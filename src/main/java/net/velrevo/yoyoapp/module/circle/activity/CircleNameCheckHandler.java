/*
 * Receives the result of the circle name existence check for CreateCircleStep2Activity. On success
 * it stores the model and calls checkNameContent to continue validation. On failure it hides the
 * loading hint and still stores any model that came back.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.IsNameExistModel;

class CircleNameCheckHandler extends ResponeHandler<IsNameExistModel> {
	final CreateCircleStep2Activity activity;

	CircleNameCheckHandler(CreateCircleStep2Activity activity) {
		this.activity = activity;
	}

	public void handleSuccess(IsNameExistModel isNameExistModel,
			Object responseTag) {
		// A null success result skips checkNameContent, so validation goes no further.
		if (isNameExistModel != null) {
			activity.nameExistModel = isNameExistModel;
			activity.checkNameContent();
		}
	}

	public void handleFailure(IsNameExistModel model, Object responseTag) {
		LoadingHint.hideHint();
		if (model != null) {
			// setCancelToast(false) runs only when a failure model arrives.
			setCancelToast(false);
			activity.nameExistModel = model;

		}
	}

	protected boolean isCancelToast() {
		return true;
	}

	@Override
	public void onFailure(IsNameExistModel response, Object responseTag) {
		handleFailure(response, responseTag);
	}

	@Override
	public void onSuccess(IsNameExistModel response, Object responseTag) {
		handleSuccess(response, responseTag);
	}
}
