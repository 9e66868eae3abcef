package net.velrevo.yoyoapp.module.circle;

import java.util.TimerTask;

import net.velrevo.yoyoapp.util.ViewUtils;

/**
 * Runs on the Timer thread after a list touch took the focus away: gives the field that had it its
 * focusability back, on the field's own thread.
 */
class DelayedFocusTask extends TimerTask {
	final CircleListViewBaseFragment fragment;

	DelayedFocusTask(CircleListViewBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		final android.view.View view = fragment.editView;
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
