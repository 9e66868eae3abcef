/*
 * A click on this button submits the activity's current selection through submitSelection; the
 * clicked view is ignored.
 */
package net.velrevo.yoyoapp.module.image;

import android.view.View;

class LocalImageBackClickListener implements View.OnClickListener {
    final LocalImageBaseActivity activity;

    LocalImageBackClickListener(LocalImageBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitSelection();
    }

}
