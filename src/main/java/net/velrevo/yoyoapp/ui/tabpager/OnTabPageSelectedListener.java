package net.velrevo.yoyoapp.ui.tabpager;

/** Told which page of a TabPagerView is selected. */
public interface OnTabPageSelectedListener {
	void onTabPageSelected(int page);
}
