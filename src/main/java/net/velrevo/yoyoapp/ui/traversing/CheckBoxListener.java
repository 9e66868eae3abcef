package net.velrevo.yoyoapp.ui.traversing;

import net.velrevo.yoyoapp.ui.NoFocusCheckBox;
import net.velrevo.yoyoapp.ui.CheckBoxCallback;

/**
 * Forwards checkbox changes to the view's listener, if one is set.
 */
class CheckBoxListener implements CheckBoxCallback {

	final TestResultView view;

	CheckBoxListener(TestResultView view) {
		this.view = view;
	}

	@Override
	public void onCheckedChanged(NoFocusCheckBox cb, boolean isChecked) {
		if (view.checkListener != null) {
			view.checkListener.onCheckedChanged(cb, isChecked);
		}
	}
}
