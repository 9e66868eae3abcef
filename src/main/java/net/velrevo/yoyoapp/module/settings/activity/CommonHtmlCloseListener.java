/*
 * Closes the HTML screen it was created with when clicked, whichever view was tapped.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

class CommonHtmlCloseListener implements View.OnClickListener {
    final CommonHTMLActivity activity;

    CommonHtmlCloseListener(CommonHTMLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
