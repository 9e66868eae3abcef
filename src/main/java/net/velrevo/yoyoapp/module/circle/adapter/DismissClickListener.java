/*
 * Serves as the cancel button of JoinedCircleAdapter's quit dialog and does nothing except dismiss
 * that dialog.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final JoinedCircleAdapter adapter;

    DismissClickListener(JoinedCircleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog.dismiss();
    }

}
