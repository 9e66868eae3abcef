package net.velrevo.yoyoapp.module.circle;

import java.util.TimerTask;

import net.velrevo.yoyoapp.util.ViewUtils;

/**
 * Runs on the Timer thread after a list touch took the focus away: gives the field that had it its
 * focusability back, on the field's own thread.
 */
class FocusRestoreTask extends TimerTask {
	final BaseListViewFragment fragment;

	FocusRestoreTask(BaseListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		final android.view.View view = fragment.focusedView;
		if (view != null) {
			view.post(new Runnable() {
				@Override
				public void run() {
					ViewUtils.enableFocus(view);
				}
			});
		}
	}
}
