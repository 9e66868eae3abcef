/*
 * Half a second after a layout pass, compares the input bar's current top with the first top it
 * recorded to get how far the bar moved. Once that shift passes 100 px, it scrolls to the selected
 * comment, a single time, guarded by hasPendingComment.
 */
package net.velrevo.yoyoapp.module.topic;

/** Delayed runnable that checks layout state and scrolls to the selected comment position. */
class DelayedLayoutRunnable implements Runnable {
    final LayoutReadyListener listener;

    DelayedLayoutRunnable(LayoutReadyListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.lastRootHeight == 0) {
            listener.activity.lastRootHeight = listener.activity.getInputTopY();
        }
        int currentY = listener.activity.getInputTopY();
        if (listener.activity.lastRootHeight > 0
                && listener.activity.headerOffset < 100
                && currentY > 0) {
            // For example, a first top of 1800 and a current top of 1000 give a headerOffset of
            // 800, which passes the check below.
            listener.activity.headerOffset = listener.activity.lastRootHeight - currentY;
        }
        if (listener.activity.headerOffset > 100 && !listener.activity.hasPendingComment) {
            listener.activity.hasPendingComment = true;
            listener.activity.smoothScrollToOffset(listener.activity.selectedPosition);
        }
    }
}
