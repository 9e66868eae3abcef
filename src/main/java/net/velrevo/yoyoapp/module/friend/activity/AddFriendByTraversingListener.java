/*
 * Shows the activity's right title button only when the reported position is past 1 and the
 * traversing view's group is hidden.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.module.friend.adapter.PositionCallback;

class AddFriendByTraversingListener implements PositionCallback {

    final AddFriendByTraversingActivity activity;

    AddFriendByTraversingListener(AddFriendByTraversingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPosition(int pos) {
        // Positions 0 and 1 always hide the button. Position 2 shows it unless the group view is
        // visible.
        activity.setRightButtonVisible(pos > 1 && !activity.traversingView.isGroupVisible());
    }

}
