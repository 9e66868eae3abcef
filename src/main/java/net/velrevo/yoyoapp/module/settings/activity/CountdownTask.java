/*
 * Runs the countdown: each run sends the current second count to the timer handler, reschedules
 * itself one second later, then decrements.
 */
package net.velrevo.yoyoapp.module.settings.activity;

class CountdownTask implements Runnable {

	final BindingPhoneIdentifyingCodeActivity activity;

	CountdownTask(BindingPhoneIdentifyingCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int remain = activity.remainingSeconds;
		activity.timerHandler.sendEmptyMessage(remain);
		activity.timerHandler.postDelayed(activity.countdownTask, 1000);
		// Decrementing after sending means a start of 60 shows 60, then 59 a second later.
		activity.remainingSeconds--;
	}
}
