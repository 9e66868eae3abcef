/*
 * Stores the tapped child of an expandable list as ShareContentToFriendActivity's share target and
 * opens the confirm dialog.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.ExpandableListView;

class ShareChildClickListener implements
        android.widget.ExpandableListView.OnChildClickListener {
    final ShareContentToFriendActivity activity;

    ShareChildClickListener(
            ShareContentToFriendActivity shareContentToFriendActivity) {
        activity = shareContentToFriendActivity;
    }

    public boolean onChildClick(ExpandableListView expandableListView,
            View view, int groupPosition, int childPosition, long id) {
        activity.target = expandableListView.getExpandableListAdapter().getChild(groupPosition, childPosition);
        activity.showConfirmDialog();
        // Returning false reports the click as not consumed, so the list still applies its default
        // handling.
        return false;
    }
}
