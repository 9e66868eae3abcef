/*
 * Dismisses the visitor screen's filter menu on click; the clicked view is ignored, so every item
 * just closes it.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

class FilterItemClickListener implements View.OnClickListener {
    final VisitorActivity activity;

    FilterItemClickListener(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.filterMenu.dismiss();
    }
}
