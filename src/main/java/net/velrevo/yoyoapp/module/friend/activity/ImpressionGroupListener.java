/*
 * Opens the impression friend list, filtered by the row tapped in ImpressionActivity's list.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.util.YoYoEnum.ImpressionStatus;

class ImpressionGroupListener implements AdapterView.OnItemClickListener {

    final ImpressionActivity activity;
    ImpressionGroupListener(ImpressionActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Rows 0 to 3 map to ALL, Added, NotAdd and OutOffDate in that order. Any other position
        // falls to the default branch and keeps ALL, so a tap at position 4 opens the unfiltered
        // list.
        ImpressionStatus status = ImpressionStatus.ALL;
        switch (position) {
            case 0:
                status = ImpressionStatus.ALL;
                break;
            case 1:
                status = ImpressionStatus.Added;
                break;
            case 2:
                status = ImpressionStatus.NotAdd;
                break;
            case 3:
                status = ImpressionStatus.OutOffDate;
                break;
            default:
                break;

        }
        HaveImpressionFriendListActivity.start(activity.getContext(), status);
    }

}
