/*
 * Click handler that dismisses the fragment's discard dialog and then finishes the host activity,
 * so it closes the whole screen rather than just the dialog.
 */
package net.velrevo.yoyoapp.module.manager;

import android.view.View;

class DismissDialogFinishClickListener implements android.view.View.OnClickListener {
    final CircleBasicInfoFragment fragment;

    DismissDialogFinishClickListener(CircleBasicInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.discardDialog.dismiss();
        fragment.getActivity().finish();
    }
}
