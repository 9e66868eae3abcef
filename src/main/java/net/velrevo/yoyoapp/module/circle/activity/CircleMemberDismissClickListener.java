/*
 * Closes the member list's filter menu when its view is clicked, without touching any filter
 * field.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

class CircleMemberDismissClickListener
    implements View.OnClickListener
{

    final CircleMemberListActivity activity;

    CircleMemberDismissClickListener(CircleMemberListActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.filterMenu.dismiss();
    }
}
