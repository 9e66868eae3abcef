/*
 * When the traversing screen's popup closes, notifies the activity's adapter that its data changed
 * so the list redraws.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.widget.PopupWindow;

class TraversingDismissListener implements PopupWindow.OnDismissListener {
    final AddFriendByTraversingActivity activity;

    TraversingDismissListener(AddFriendByTraversingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.adapter.notifyDataSetChanged();
    }
}
