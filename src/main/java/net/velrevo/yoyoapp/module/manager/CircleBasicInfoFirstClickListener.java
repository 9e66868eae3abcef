/*
 * Click handler that sets the fragment's upload type to 1, the counterpart of the second-click
 * listener, which sets 0.
 */
package net.velrevo.yoyoapp.module.manager;

import android.view.View;

class CircleBasicInfoFirstClickListener implements android.view.View.OnClickListener {
    final CircleBasicInfoFragment fragment;

    CircleBasicInfoFirstClickListener(CircleBasicInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setUploadType(1);
    }
}
