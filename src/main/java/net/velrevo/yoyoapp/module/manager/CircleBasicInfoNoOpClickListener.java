/*
 * Click handler whose onClick is empty, so clicking its view triggers nothing even though it keeps
 * a fragment reference.
 */
package net.velrevo.yoyoapp.module.manager;

import android.view.View;

class CircleBasicInfoNoOpClickListener implements android.view.View.OnClickListener {
    final CircleBasicInfoFragment fragment;

    CircleBasicInfoNoOpClickListener(CircleBasicInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
