/*
 * Handles the reply to an authority check made before a topic opens, and opens the next screen
 * from it. A success opens TopicPostActivity for topicId. A failure is routed by its code to the
 * circle detail page, a toast, or EmptyHintActivity. The newTask flag picks the start variants
 * that add FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TOP, which Android requires when context
 * is not an Activity. Both outcomes hide the loading hint first.
 */
package net.velrevo.yoyoapp.module.topic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.EmptyHintActivity;
import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity;
import net.velrevo.yoyoapp.module.circle.bean.AuthorityModel;
import net.velrevo.yoyoapp.util.ToastUtil;

class AuthorityResponseHandler extends ResponeHandler<AuthorityModel> {

	private final boolean newTask;
	private final Context context;
	private final String topicId;
	private final boolean isFromMain;

	AuthorityResponseHandler(boolean newTask, Context context, String topicId, boolean isFromMain) {
		this.newTask = newTask;
		this.context = context;
		this.topicId = topicId;
		this.isFromMain = isFromMain;
	}

	public void onSuccessResponse(AuthorityModel authorityModel, Object userInfo) {
		LoadingHint.hideHint();
		if (newTask) {
			TopicPostActivity.startWithFlags(context, topicId, isFromMain, Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		} else {
			TopicPostActivity.start(context, topicId, isFromMain);
		}
	}

	public void onFailureResponse(AuthorityModel authorityModel, Object userInfo) {
		LoadingHint.hideHint();
		// A null model only hides the hint, and no screen or toast follows.
		if (authorityModel != null) {
			// Code -316 opens the circle detail for the circleId carried in the model, always with
			// 1 and false.
			if (authorityModel.getCode() == -316) {
				if (newTask) {
					CircleDetailActivity.startCircleDetailWithFlags(context, authorityModel.circleId, 1, false,
							Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				} else {
					CircleDetailActivity.startCircleDetail(context, authorityModel.circleId, 1, false);
				}
			} else if (authorityModel.getCode() == 0) {
				if (authorityModel != null && !TextUtils.isEmpty(authorityModel.getMsg()))
					ToastUtil.showToast(authorityModel.getMsg());
			} else {
				// Any other code opens EmptyHintActivity with a fixed title plus the model's code
				// and message.
				if (newTask) {
					EmptyHintActivity.startWithFlags(context, "\u8bdd\u9898\u8be6\u60c5", authorityModel.getCode(),
							authorityModel.getMsg(), Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				} else {

					EmptyHintActivity.start(context, "\u8bdd\u9898\u8be6\u60c5", authorityModel.getCode(),
							authorityModel.getMsg());
				}
			}
		}
	}

	@Override
	public void onFailure(AuthorityModel response, Object userInfo) {
		onFailureResponse(response, userInfo);
	}

	@Override
	public void onSuccess(AuthorityModel response, Object userInfo) {
		onSuccessResponse(response, userInfo);
	}
}
