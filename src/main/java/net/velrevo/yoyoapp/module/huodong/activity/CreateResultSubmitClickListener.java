/*
 * Submits the created activity from the result screen; a click does nothing until huodongDetail
 * has been set on the activity.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;

class CreateResultSubmitClickListener implements android.view.View.OnClickListener {
    final HuodongCreateResultActivity activity;

    CreateResultSubmitClickListener(HuodongCreateResultActivity resultActivity) {
        activity = resultActivity;
    }

    public void onClick(View view) {
        if (activity.huodongDetail != null) {
            activity.submit();
        }
    }
}
