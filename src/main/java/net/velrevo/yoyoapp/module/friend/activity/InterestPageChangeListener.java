/*
 * Keeps the page indicator of SecondClassInterestActivity in step with the ViewPager by selecting
 * the tab at the newly selected position. The scroll callbacks are left empty.
 */
package net.velrevo.yoyoapp.module.friend.activity;

class InterestPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final SecondClassInterestActivity activity;
    
    InterestPageChangeListener(SecondClassInterestActivity secondClassInterestActivity) {
        activity = secondClassInterestActivity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.pageIndicator.selectTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
