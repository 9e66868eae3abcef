/*
 * Callback that receives an interest view and tag, the ScrollView holding them, a maximum tag
 * height and a current height.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.widget.ScrollView;

import net.velrevo.yoyoapp.ui.interest.InterestTag;
import net.velrevo.yoyoapp.ui.interest.InterestView;

public interface InterestClickListener {
    void onInterestScroll(InterestView interestView, InterestTag interestItem, ScrollView scrollView, int tagMaxHeight, int currHeight);
}
