/*
 * Click handler that only dismisses the fragment's discard dialog and leaves the screen open,
 * unlike the variant that also finishes the activity.
 */
package net.velrevo.yoyoapp.module.manager;

import android.view.View;

class DismissDialogClickListener implements android.view.View.OnClickListener {
    final CircleBasicInfoFragment fragment;

    DismissDialogClickListener(CircleBasicInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.discardDialog.dismiss();
    }
}
