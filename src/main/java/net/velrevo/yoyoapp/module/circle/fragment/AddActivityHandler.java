/*
 * Handles the server reply to a request made before creating an activity in a circle. A success
 * with code 1 opens HuodongCreateActivity for the fragment's current circle. A failure maps the
 * reply code to a toast or to a membership-upgrade dialog. Both paths hide the loading hint first.
 * The dialog is built on first use and kept in the dialog field, which CancelClickListener and
 * MemberIntroduceClickListener read to dismiss it.
 */
package net.velrevo.yoyoapp.module.circle.fragment;

import android.content.Intent;
import android.text.TextUtils;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.huodong.activity.HuodongCreateActivity;
import net.velrevo.yoyoapp.module.huodong.response.AddActivityResponse;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.util.ToastUtil;

class AddActivityHandler extends ResponeHandler<AddActivityResponse> {
	final CircleHomeFragment fragment;
	/**
	 * Created on the first upgrade prompt and reused after that; it is package-visible so the
	 * button listeners can dismiss it.
	 */
	ConfirmDialog dialog;

	AddActivityHandler(CircleHomeFragment fragment) {
		this.fragment = fragment;
	}

	private void showUpgradeDialog() {
		// Only the cancel button is set once; the yes button and the text are set again on every
		// show.
		if (dialog == null) {
			dialog = new ConfirmDialog(this.fragment.getActivity());
			dialog.setNoButton("取消", new CancelClickListener(this));
		}
		dialog.setYesButton("确认", new MemberIntroduceClickListener(this));
		dialog.setContent("发起活动需要注册会员权限，请先升级会员");
		dialog.show();
	}

	private void startCreateActivity(long systime) {
		// With no circle model loaded nothing starts, so a success reply is dropped without
		// notice.
		if (this.fragment.circleModel != null) {
			Intent createActivityIntent = new Intent(
					this.fragment.getActivity(), HuodongCreateActivity.class);
			createActivityIntent.putExtra("is_public_circle",
					this.fragment.circleModel.circleType);
			createActivityIntent.putExtra("circleid", this.fragment.circleModel.id);
			createActivityIntent.putExtra("modify_flag", false);
			createActivityIntent.putExtra("circle_name", this.fragment.circleModel.name);
			// The server time from the reply is passed on to the create screen.
			createActivityIntent.putExtra("systime", systime);
			this.fragment.startActivity(createActivityIntent);
		}
	}

	public void handleSuccess(AddActivityResponse response, Object requestObj) {
		LoadingHint.hideHint();
		// A success callback with any code other than 1 only hides the hint.
		if (response != null
				&& response.getCode() == 1) {
			this.startCreateActivity(response.getSystime());
		}
	}

	public void handleFailure(AddActivityResponse response, Object requestObj) {
		LoadingHint.hideHint();
		// A null reply, or one whose opCode is -3, gets no toast and calls setCancelToast(false)
		// instead.
		if (response != null && response.opCode != -3) {
			// Code -504 shows the server's own message, but only when it is non-empty; -504 with
			// an empty message ends in no toast.
			if (response.getCode() == -504
					&& !TextUtils.isEmpty(response.getMsg())) {
				ToastUtil.showToast(response.getMsg());
			} else if (response.getCode() == -503) {
				showUpgradeDialog();
			} else if (response.getCode() == -316) {
				ToastUtil.showToast("不是成员,请先加入圈子");
			} else if (response.getCode() == 0) {
				ToastUtil.showToast("用户平台被禁言");
			} else if (!TextUtils.isEmpty(response.getMsg())
					&& response.getMsg().contains("Exception")) {
				// Any other code whose message contains "Exception" gets a generic server-error
				// toast; other failures stay silent.
				ToastUtil.showToast("服务器异常");
			}
		} else {
			setCancelToast(false);
		}
	}

	@Override
	public void onFailure(final AddActivityResponse response, final Object requestObj) {
		this.handleFailure(response, requestObj);
	}

	@Override
	public void onSuccess(final AddActivityResponse response, final Object requestObj) {
		this.handleSuccess(response, requestObj);
	}
}
