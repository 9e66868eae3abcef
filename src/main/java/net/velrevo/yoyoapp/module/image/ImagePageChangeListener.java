package net.velrevo.yoyoapp.module.image;

import android.support.v4.view.bk;

import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;

/**
 * Page listener; only a(int), the selected-page callback, does work here.
 */
class ImagePageChangeListener implements bk {
    final ImageFragmentViewpager viewPager;

    ImagePageChangeListener(ImageFragmentViewpager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void a(int position) {
        // Stores the position first because the selection lookup below reads it back from the
        // pager.
        viewPager.position = position;
        viewPager.host.updateSelection(((AttachImageItem) viewPager.images.get(viewPager.position)).isSelected);
    }

    @Override
    public void a(int arg0, float arg1, int arg2) {
    }

    @Override
    public void b(int arg0) {
    }

}
