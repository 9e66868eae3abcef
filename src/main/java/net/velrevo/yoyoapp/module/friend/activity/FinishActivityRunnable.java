/*
 * Closes the members screen that a MembersRefreshThread belongs to. The thread posts it with
 * runOnUiThread, so finish runs on the UI thread.
 */
package net.velrevo.yoyoapp.module.friend.activity;

class FinishActivityRunnable implements Runnable {
    final MembersRefreshThread thread;

    FinishActivityRunnable(final MembersRefreshThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.activity.finish();
    }
}
