/*
 * Click handler that sets the fragment's upload type to 0, the counterpart of the first-click
 * listener, which sets it to 1.
 */
package net.velrevo.yoyoapp.module.manager;

import android.view.View;

class CircleBasicInfoSecondClickListener implements android.view.View.OnClickListener {
    final CircleBasicInfoFragment fragment;

    CircleBasicInfoSecondClickListener(CircleBasicInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setUploadType(0);
    }
}
