/*
 * Click that sets FindCircleActivity.currentPage back to 1 without starting a search.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

class ResetPageClickListener implements View.OnClickListener {

	final FindCircleActivity activity;

	ResetPageClickListener(FindCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.currentPage = 1;
	}

}
