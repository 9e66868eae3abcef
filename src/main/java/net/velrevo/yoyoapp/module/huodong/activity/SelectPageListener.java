package net.velrevo.yoyoapp.module.huodong.activity;

import net.velrevo.yoyoapp.ui.tabpager.OnTabPageSelectedListener;

/**
 * Keeps the title bar menu button of the management screen on the manage tab only, and hides it
 * in the states where nothing is left to manage (over, going on or cancelled).
 */
class SelectPageListener implements OnTabPageSelectedListener {

	final HuodongManagerActivity activity;
	/** The huodong's status, or the state code of the manage tab. */
	final int page;

	SelectPageListener(HuodongManagerActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onTabPageSelected(int pageIndex) {
		activity.barMode = pageIndex;
		boolean closed = page == 3 || page == 4 || page == 5 || page == 21 || page == 23 || page == 41 || page == 42;
		if (pageIndex == 0 && !closed && activity.signUpType != 2) {
			activity.titleBar.showRightButton();
		} else {
			activity.titleBar.hideRightButton();
		}
	}
}
