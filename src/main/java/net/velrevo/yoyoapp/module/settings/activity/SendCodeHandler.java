/*
 * Handles the server reply for the verification-code step of phone binding. On success with
 * requestAction "code", it makes the current user a common member with the new phone number,
 * writes that number to the local database and opens the binding-success screen with bindType. For
 * any other action it only shows a toast. On failure it hides the loading hint and re-enables the
 * code field.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.os.Bundle;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.db.UserDbUtils;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.settings.entity.AboutCircleWebItem;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.ViewUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;

class SendCodeHandler extends ResponeHandler {

	final BindingPhoneIdentifyingCodeActivity activity;

	SendCodeHandler(BindingPhoneIdentifyingCodeActivity activity) {
		super(AboutCircleWebItem.class);
		this.activity = activity;
	}

	public void handleSuccess(AboutCircleWebItem item, Object extra) {
		setCancelToast(true);
		// A null item on success only hides the hint, so no user state changes.
		if (item == null) {
			LoadingHint.hideHint();
			return;
		}
		if ("code".equals(activity.requestAction)) {
			ViewUtils.disableFocus(activity.getEditText());
			ViewUtils.enableFocus(activity.getEditText());
			
			LoadingHint.hideHint();
			
			// The in-memory user and the database row both get the phone number from the
			// activity's static field, so they agree.
			UserItem user = XmppUtils.getCurrentUser();
			user.setMemberGrade(YoYoEnum.MemberGrade.CommonMember);
			user.setMobileno(BindingPhoneIdentifyingCodeActivity.phoneNumber);
			UserDbUtils.update(user.getUsername(), "mobileNo", BindingPhoneIdentifyingCodeActivity.phoneNumber);
			
			Bundle args = new Bundle();
			args.putInt("type", activity.bindType);
			ActivityLauncher.startActivityWithBundle(activity,  BindingPhoneSucceedActivity.class, false, args);
		} else {
			ToastUtil.showToast(activity.getString(R.string.dispatch_check_and_accept));
		}

		// In the "code" branch the hint was already hidden above, so hideHint runs twice on that
		// path.
		LoadingHint.hideHint();
	}

	public void handleFailure(AboutCircleWebItem item, Object extra) {
		setCancelToast(false);
		LoadingHint.hideHint();
		ViewUtils.enableFocus(activity.getEditText());
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}

	/**
	 * The generic Response is cast to AboutCircleWebItem, the class passed to the superclass
	 * constructor.
	 */
	@Override
	public void onFailure(Response response, Object extra) {
		handleFailure((AboutCircleWebItem) response, extra);
	}

	@Override
	public void onSuccess(Response response, Object extra) {
		handleSuccess((AboutCircleWebItem) response, extra);
	}

}
