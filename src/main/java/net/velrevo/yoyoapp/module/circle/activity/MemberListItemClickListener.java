/*
 * Opens the personal zone of the tapped member in the circle member list.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.circle.bean.CircleMemberModel;
import net.velrevo.yoyoapp.module.friend.activity.PersonalZoneActivity;

class MemberListItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final CircleMemberListActivity activity;

    MemberListItemClickListener(CircleMemberListActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView adapterView, View view, int position, long id)
    {
        // Adapter position 1 maps to memberList index 0, so the first adapter row is not taken
        // from memberList. A null entry opens nothing.
        CircleMemberModel model = activity.memberList.get(position - 1);
        if (model != null)
            PersonalZoneActivity.start(activity, model.getUsername());
    }
}
