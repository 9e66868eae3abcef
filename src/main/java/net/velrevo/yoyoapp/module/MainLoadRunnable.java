/*
 * Runs on the UI thread once LoadThread has stored guideFlags, and calls showGuide(0).
 */
package net.velrevo.yoyoapp.module;

class MainLoadRunnable implements Runnable {

    final LoadThread loadThread;

    MainLoadRunnable(LoadThread loadThread) {
        super();
        this.loadThread = loadThread;
    }

    @Override
    public void run() {
        loadThread.activity.showGuide(0);
    }
}
