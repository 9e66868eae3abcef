/*
 * Runs one tick of step two's resend countdown. It sends the current count to the activity's
 * handler, schedules itself again one second later, then decrements the count. With a count of 60
 * the messages read 60, 59, 58 and so on.
 */
package net.velrevo.yoyoapp.module.main;

class FindPasswordStep02TickRunnable implements Runnable {

    final FindPasswordStep02Activity activity;

    FindPasswordStep02TickRunnable(FindPasswordStep02Activity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.handler.sendEmptyMessage(activity.countdown);
        activity.handler.postDelayed(activity.countdownTask, 1000L);
        activity.countdown--;
    }
}
