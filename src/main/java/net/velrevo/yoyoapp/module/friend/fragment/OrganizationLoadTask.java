/*
 * Counts the stored chat rooms on a background thread and posts an OrganizationRoomCountUpdater
 * with that count to the UI thread.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.app.Activity;

import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;

class OrganizationLoadTask extends Thread {
    final ChooseOrganizationFragment organizationFragment;

    OrganizationLoadTask(ChooseOrganizationFragment chooseOrganizationFragment) {
        organizationFragment = chooseOrganizationFragment;
    }

    @Override
    public void run() {
        int count = ChatRoomDbUtils.getRoomCount();
        Activity activity = organizationFragment.getActivity();
        // The database read comes first, so a fragment that detaches during it drops the result.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(
                new OrganizationRoomCountUpdater(this, count));
    }
}
