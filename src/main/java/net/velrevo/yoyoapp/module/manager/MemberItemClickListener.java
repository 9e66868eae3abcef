/*
 * Routes member page row taps. Position 0 calls openJoinApply on
 * ManagePrivateCircleMemberFragment, and any other position calls inviteFriends, whatever the row
 * holds.
 */
package net.velrevo.yoyoapp.module.manager;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击事件
 *
 */
class MemberItemClickListener implements AdapterView.OnItemClickListener {

    final ManagePrivateCircleMemberFragment owner;

    MemberItemClickListener(ManagePrivateCircleMemberFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos,
                            long id) {
        if (pos == 0) {
            owner.openJoinApply();
        } else {
            owner.inviteFriends();
        }
    }
}
