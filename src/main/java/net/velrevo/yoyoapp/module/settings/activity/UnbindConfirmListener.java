/*
 * Confirm listener for the unbind dialog that passes its stored account index and text to
 * bindThirdPart, then dismisses the dialog.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

class UnbindConfirmListener implements View.OnClickListener {

	final AccountSettingActivity activity;

	/**
	 * Set at construction, e.g. index 1 with the Sina user name.
	 */
	private final int index;
	private final String text;
	
	UnbindConfirmListener(AccountSettingActivity activity, final int index, final String text) {
		this.activity = activity;
		this.index = index;
		this.text = text;
	}

	@Override
	public void onClick(View view) {
		activity.bindThirdPart(index, text);
		activity.unbindDialog.dismiss();
	}
}
