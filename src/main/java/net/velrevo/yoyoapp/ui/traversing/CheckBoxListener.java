/*
 * Forwards each check-state change to the view's checkListener, which is read at call time.
 * Nothing happens while that field is null.
 */
package net.velrevo.yoyoapp.ui.traversing;

import net.velrevo.yoyoapp.ui.CheckChangeListener;
import net.velrevo.yoyoapp.ui.NoFocusCheckBox;

class CheckBoxListener implements CheckChangeListener {

	final TestResultView view;

	CheckBoxListener(TestResultView view) {
		this.view = view;
	}

	@Override
	public void onCheckChanged(NoFocusCheckBox cb, boolean isChecked) {
		if (view.checkListener != null) {
			view.checkListener.onCheckChanged(cb, isChecked);
		}
	}
}
