/*
 * Confirm button of the upgrade dialog. It opens MemberIntroduceActivity with a "circle" extra of
 * "huodong", then dismisses the dialog held by the AddActivityHandler.
 */
package net.velrevo.yoyoapp.module.circle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.velrevo.yoyoapp.module.settings.activity.MemberIntroduceActivity;

class MemberIntroduceClickListener implements View.OnClickListener {
	final AddActivityHandler handler;

	MemberIntroduceClickListener(AddActivityHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(handler.fragment.getActivity(),
				MemberIntroduceActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("circle", "huodong");
		intent.putExtras(bundle);
		handler.fragment.startActivity(intent);
		// The dialog is dismissed only after the new screen has been started.
		handler.dialog.dismiss();
	}
}
