/*
 * Runnable that sets the SelectorImageView's current target drawable on it again, reapplying it.
 */
package net.velrevo.yoyoapp.ui;

import android.graphics.drawable.Drawable;

class PressResetTask implements Runnable {
	final SelectorImageView view;
	PressResetTask(SelectorImageView view){
		this.view = view;
	}
	@Override
	public void run() {
		Drawable targetDrawable = view.getTargetDrawable();
		view.setTargetDrawable(targetDrawable);
	}
}
