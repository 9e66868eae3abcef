/*
 * Opens the shared HTML page activity with page code 8 from the first circle-creation step when
 * its help view is clicked.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

import net.velrevo.yoyoapp.module.settings.activity.CommonHTMLActivity;

class CreateCircleHelpClickListener
    implements View.OnClickListener
{

    final CreateCircleStep1Activity activity;

    CreateCircleHelpClickListener(CreateCircleStep1Activity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        CommonHTMLActivity.start(activity.getContext(), 8);
    }
}
