/*
 * Keeps a BottomMenu's page dots and currentPage in step with the pager.
 */
package net.velrevo.yoyoapp.ui.bottom_menu;

import android.support.v4.view.ViewPager;

import net.velrevo.yoyoapp.R;

class PageChangeListener
implements ViewPager.OnPageChangeListener {
    final BottomMenu menu;

    PageChangeListener(BottomMenu bottomMenu) {
        this.menu = bottomMenu;
    }

    @Override
    public void onPageSelected(int position) {
        // The old dot is dimmed through lastPage before lastPage moves to the new position;
        // swapping the order would dim the dot just highlighted.
        this.menu.indicators.get(this.menu.lastPage).setBackgroundResource(R.drawable.fanye2);
        this.menu.indicators.get(position).setBackgroundResource(R.drawable.fanye1);
        this.menu.currentPage = position;
        this.menu.lastPage = this.menu.currentPage;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
