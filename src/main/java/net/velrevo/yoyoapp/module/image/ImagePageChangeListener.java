/*
 * Keeps the pager's current position in step with the page the user lands on. It then passes the
 * selection state of that page's image to the host.
 */
package net.velrevo.yoyoapp.module.image;

import android.support.v4.view.ViewPager;


/**
 * Page listener; only onPageSelected does work here.
 */
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final ImageFragmentViewpager viewPager;

    ImagePageChangeListener(ImageFragmentViewpager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onPageSelected(int position) {
        // Stored first, because the lookup below reads position back from the pager.
        viewPager.position = position;
        // images must hold an entry for every page index, or get throws IndexOutOfBoundsException.
        viewPager.host.onPositionChanged(viewPager.images.get(viewPager.position).isSelected);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
