package net.velrevo.yoyoapp.ui.tabpager;

/** Told which page of a TabPagerView is selected. */
public interface TabPageListener extends OnTabPageSelectedListener {
}
