/*
 * Any editor action, whatever its actionId, resets the search and shows tab 0. Returning true
 * marks the action as handled.
 */
package net.velrevo.yoyoapp.module.image;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final NetworkImageActivity2 activity;

    SearchEditorActionListener(NetworkImageActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        activity.resetSearch();
        activity.showTab(0);
        return true;
    }

}
