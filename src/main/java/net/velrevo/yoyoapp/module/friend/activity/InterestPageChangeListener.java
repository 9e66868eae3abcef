package net.velrevo.yoyoapp.module.friend.activity;

/**
 * Keeps the page indicator in step with the pager.
 */
class InterestPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final SecondClassInterestActivity activity;
    
    InterestPageChangeListener(SecondClassInterestActivity secondClassInterestActivity) {
        activity = secondClassInterestActivity;
    }

    @Override
    public void onPageSelected(int i) {
        // Forwards the index unchanged; the other two callbacks do nothing.
        activity.pageIndicator.selectTab(i);
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
