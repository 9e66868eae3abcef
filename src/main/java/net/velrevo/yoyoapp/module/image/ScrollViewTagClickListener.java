/*
 * Reads the AttachImageItem stored as the clicked view's tag and hands it to the scroll view's
 * deselect. A tag of another type throws ClassCastException.
 */
package net.velrevo.yoyoapp.module.image;

import android.view.View;

import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;

class ScrollViewTagClickListener implements View.OnClickListener {
    final LocalImageHorizontalScrollView scrollView;

    ScrollViewTagClickListener(LocalImageHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View v) {
        AttachImageItem item = (AttachImageItem) v.getTag();
        scrollView.deselect(item);
    }

}
