/*
 * Stores the adapter item at the tapped position as ShareContentToFriendActivity's target and
 * opens the confirm dialog, as ShareChildClickListener does for expandable lists.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.AdapterView;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final ShareContentToFriendActivity activity;

    ShareItemClickListener(
            ShareContentToFriendActivity shareContentToFriendActivity) {
        activity = shareContentToFriendActivity;
    }

    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        activity.target = adapterView.getItemAtPosition(position);
        activity.showConfirmDialog();
    }
}
