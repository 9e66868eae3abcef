/*
 * Runnable that redraws its RoundProgressBar after first removing any still queued posts of
 * itself.
 */
package net.velrevo.yoyoapp.ui;

class RoundProgressInvalidateTask implements Runnable {
	final RoundProgressBar progressBar;
	RoundProgressInvalidateTask(RoundProgressBar progressBar){
		this.progressBar = progressBar;
	}
    @Override
    public void run() {
    	progressBar.removeCallbacks(this);
    	progressBar.invalidate();
    }
};
