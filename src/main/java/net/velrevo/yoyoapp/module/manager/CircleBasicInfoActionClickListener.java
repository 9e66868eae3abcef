/*
 * Click handler that forwards any click on its view to the fragment's requestCircleUpdateStatus,
 * without looking at which view was clicked.
 */
package net.velrevo.yoyoapp.module.manager;

import android.view.View;

class CircleBasicInfoActionClickListener implements android.view.View.OnClickListener {
    final CircleBasicInfoFragment fragment;

    CircleBasicInfoActionClickListener(CircleBasicInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestCircleUpdateStatus();
    }
}
