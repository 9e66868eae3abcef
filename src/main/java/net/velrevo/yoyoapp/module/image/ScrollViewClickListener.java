/*
 * Treats any click as a click on okButton, passing it to okClickListener instead of the real
 * source view. It does nothing when no listener is set.
 */
package net.velrevo.yoyoapp.module.image;

import android.view.View;

class ScrollViewClickListener implements View.OnClickListener {
    final LocalImageHorizontalScrollView scrollView;

    ScrollViewClickListener(LocalImageHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View v) {
        if (scrollView.okClickListener != null) {
            scrollView.okClickListener.onClick(scrollView.okButton);
        }
    }

}
