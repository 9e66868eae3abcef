package net.velrevo.yoyoapp.module.common;

import android.view.View;

/**
 * Runs once the dialog is laid out: fades the dim background in and scales the dialog in.
 */
class ExitDialogLayoutTask implements Runnable {

	final ExitDialogActivity activity;
	private final View layoutView;

	ExitDialogLayoutTask(ExitDialogActivity activity, View layoutView) {
		this.activity = activity;
		this.layoutView = layoutView;
	}

	@Override
	public void run() {
		activity.backgroundView.startAnimation(activity.createFadeInAnimation());
		layoutView.startAnimation(activity.createScaleFadeAnimation());
	}
}
