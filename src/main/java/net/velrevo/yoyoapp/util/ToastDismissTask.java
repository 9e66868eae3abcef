/*
 * Runnable posted by FloatToast that detaches the toast's view.
 */
package net.velrevo.yoyoapp.util;

class ToastDismissTask implements Runnable {

	final FloatToast toast;

	ToastDismissTask(FloatToast toast) {
		this.toast = toast;
	}

	@Override
	public void run() {
		toast.removeView();
	}
}
