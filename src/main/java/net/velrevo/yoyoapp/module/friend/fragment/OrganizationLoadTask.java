package net.velrevo.yoyoapp.module.friend.fragment;

import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;

class OrganizationLoadTask extends Thread {
    final ChooseOrganizationFragment organizationFragment;

    OrganizationLoadTask(ChooseOrganizationFragment chooseOrganizationFragment) {
        organizationFragment = chooseOrganizationFragment;
    }

    @Override
    public void run() {
        // The room count is read from the database off the UI thread. The list is then set up on
        // the UI thread.
        int count = ChatRoomDbUtils.getRoomCount();
        organizationFragment.getActivity().runOnUiThread(
                new OrganizationRoomCountUpdater(this, count));
    }
}
