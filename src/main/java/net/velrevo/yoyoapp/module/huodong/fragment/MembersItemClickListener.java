/*
 * Routes a tap in the members list to the members screen or to a user's personal zone, using the
 * fragment's beans and the memberStart and memberEnd markers.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.friend.activity.PersonalZoneActivity;
import net.velrevo.yoyoapp.module.huodong.activity.MembersActivity;
import net.velrevo.yoyoapp.module.huodong.bean.ViewMembersBean;

class MembersItemClickListener implements AdapterView.OnItemClickListener {
    MembersItemClickListener(HuodongMembersFragment fragment){
        this.fragment = fragment;
    }
    final HuodongMembersFragment fragment;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), MembersActivity.class);
        intent.putExtra("huodongId", fragment.activityId);
        intent.putExtra("isManager", fragment.manageMode);
        // The position is shifted down by one before indexing beans, to step over the list's first
        // row.
        position -= 1;
        ViewMembersBean bean = fragment.beans.get(position);
        // -1 marks memberStart or memberEnd as unset. For example, tapping list row 2 gives bean
        // 1, and with memberStart unset and memberEnd set this opens type 4.
        if (position == 0 && fragment.memberStart != -1) {
            intent.putExtra("type", 3);
            intent.putExtra("status", fragment.memberType);
            fragment.startActivity(intent);
        } else if (fragment.memberEnd != -1 && (position == 0 || position == 1)) {
            intent.putExtra("type", 4);
            intent.putExtra("status", fragment.memberType);
            fragment.startActivity(intent);
        } else {
            // Any other bean opens the personal zone only when its item type is 2; other types do
            // nothing.
            if (bean.getItemType() == 2) {
                String userId = fragment.beans.get(position).getId();
                PersonalZoneActivity.start(fragment.getActivity(), userId);
            }
        }
    }
}
