/*
 * Handles clicks on a NoFocusCheckBox: when it is not toggleable, the click only reports the
 * unchanged state to toggleListener; otherwise it flips the state and reports the new one to
 * checkedChangeListener.
 */
package net.velrevo.yoyoapp.ui;

import android.view.View;

class NoFocusCheckBoxClickListener implements android.view.View.OnClickListener {
	final NoFocusCheckBox checkBox;
	NoFocusCheckBoxClickListener(NoFocusCheckBox checkBox){
		this.checkBox = checkBox;
	}
	@Override
	public void onClick(View v) {
		if (!checkBox.toggleable) {
			if (checkBox.toggleListener != null) {
				checkBox.toggleListener.onCheckClicked(checkBox, checkBox.checked);
			}
		} else {
			boolean isCheck = !checkBox.checked;
			checkBox.setCheckedInternal(isCheck);
			if (checkBox.checkedChangeListener != null) {
				checkBox.checkedChangeListener.onCheckChanged(checkBox, checkBox.checked);
			}

		}

	}
}
