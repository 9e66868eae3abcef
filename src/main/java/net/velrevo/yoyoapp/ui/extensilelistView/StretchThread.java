/*
 * Background loop that posts a shrink message to the layout's handler at a fixed interval until
 * stopThread clears running.
 */
package net.velrevo.yoyoapp.ui.extensilelistView;

class StretchThread extends Thread {
    boolean running = false;
    private long interval;
    final HeaderBaseLayout layout;

    public StretchThread(HeaderBaseLayout layout) {
        this.layout = layout;
        if(this.layout.stretchHeight <= 0) {
            this.interval = 300L;
        } else {
            // A total of 300 ms is spread over one message per pixel, using integer division; for
            // example, stretchHeight 150 gives 2 ms between messages.
            this.interval = 300L / (this.layout.stretchHeight * 1L);
        }

    }

    public void stopThread() {
        this.running = false;
    }

    @Override
    public void run() {
        while(this.running) {
            this.layout.stretchHandler.sendEmptyMessage(0);

            try {
                sleep(this.interval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public synchronized void start() {
        // running is set before the thread begins, so run never finds it false at the start.
        this.running = true;
        super.start();
    }
}
