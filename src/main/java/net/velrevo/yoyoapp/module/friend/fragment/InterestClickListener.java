package net.velrevo.yoyoapp.module.friend.fragment;

import android.widget.ScrollView;

import net.velrevo.yoyoapp.ui.interest.InterestItem2;
import net.velrevo.yoyoapp.ui.interest.InterestView;

/**
 * Reports an interest scroll with the tag's maximum height and its current height.
 */
public interface InterestClickListener {
    void onInterestScroll(InterestView interestView, InterestItem2 interestItem, ScrollView scrollView, int tagMaxHeight, int currHeight);
}
