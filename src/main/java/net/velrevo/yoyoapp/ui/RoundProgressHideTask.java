/*
 * Runnable that hides its RoundProgressBar with GONE, so the bar also stops taking layout space.
 */
package net.velrevo.yoyoapp.ui;

import android.view.View;

class RoundProgressHideTask implements Runnable {
	final RoundProgressBar progressBar;
	RoundProgressHideTask(RoundProgressBar progressBar){
		this.progressBar = progressBar;
	}
    @Override
    public void run() {
    	progressBar.setVisibility(View.GONE);
    }
};
