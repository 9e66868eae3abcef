package net.velrevo.yoyoapp.module;

class MainLoadRunnable implements Runnable {

    final LoadThread loadThread;

    MainLoadRunnable(LoadThread loadthread) {
        super();
        loadThread = loadthread;
    }

    /**
     * Runs on the UI thread after guideFlags has been loaded.
     */
    @Override
    public void run() {
        loadThread.activity.showGuide(0);
    }
}
