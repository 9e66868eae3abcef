/*
 * Handles the sensitive-word check on the circle description, hiding the loading hint on both
 * outcomes. A data value of 0 moves on to goToStep3. Any other value puts focus back on the
 * description field and shows a warning toast tied to it.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.SensitiveModel;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.ViewUtils;

class SensitiveTextCheckHandler extends ResponeHandler<SensitiveModel> {

	final CreateCircleStep2Activity activity;

	SensitiveTextCheckHandler(CreateCircleStep2Activity activity) {
		super();
		this.activity = activity;
	}

	public void handleSuccess(SensitiveModel answerSheetContentDetail,
			Object responseTag) {
		LoadingHint.hideHint();
		if (answerSheetContentDetail.data == 0) {
			setCancelToast(true);
			activity.goToStep3();
		} else {
			ViewUtils.enableFocus(activity.descriptionEditText);
			// This toast overload takes two extra arguments, 1 and the description field, which
			// the name check's toast does not pass.
			ToastUtil.showToast(
					"含有敏感内容，请修改后再提交",
					1, activity.descriptionEditText);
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
