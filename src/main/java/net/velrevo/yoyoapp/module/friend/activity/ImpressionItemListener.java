/*
 * Child-click handler for the expandable impression list. It looks up the clicked child in the
 * activity's adapter, casts it to ImpressionFriendItem and opens that friend's personal impression
 * screen.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.ExpandableListView;

import net.velrevo.yoyoapp.module.friend.been.ImpressionFriendItem;

class ImpressionItemListener implements ExpandableListView.OnChildClickListener {

    final HaveImpressionFriendListActivity activity;

    ImpressionItemListener(HaveImpressionFriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        Object object = activity.impressionAdapter.getChild(groupPosition,
                childPosition);
        ImpressionFriendItem item = (ImpressionFriendItem) object;
        PersonalImpressionActivity.startFromFriendItem(activity.getContext(),
                item);
        // Returning false tells the ExpandableListView that the click was not consumed.
        return false;
    }

}
