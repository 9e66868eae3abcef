/*
 * Handles the reply to a verification-code check. On success it hides the soft keyboard, makes the
 * current user a common member with the new phone number and returns to the account settings
 * screen. On failure it only hides the loading hint.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;
import android.view.WindowManager;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.ViewUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;

class VerifyCodeHandler extends ResponeHandler<Response> {

	final BindingPhoneIdentifyingCodeActivity activity;

	VerifyCodeHandler(BindingPhoneIdentifyingCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}

	@Override
	public void onFailure(Response response, Object extra) {
		setCancelToast(false);
		LoadingHint.hideHint();
	}

	@Override
	public void onSuccess(Response response, Object extra) {
		setCancelToast(true);
		// A null response hides the hint and stops, leaving the user unchanged.
		if (response == null) {
			LoadingHint.hideHint();
			return;
		}

		ViewUtils.disableFocus(activity.getEditText());
		ViewUtils.enableFocus(activity.getEditText());
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Only the in-memory user is updated here; this method writes nothing to the database.
		UserItem user = XmppUtils.getCurrentUser();
		user.setMemberGrade(YoYoEnum.MemberGrade.CommonMember);
		user.setMobileno(BindingPhoneIdentifyingCodeActivity.phoneNumber);

		Intent intent = new Intent(activity, AccountSettingActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses an existing account settings screen and removes the
		// screens above it, instead of stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}

}
