/*
 * Runs on the UI thread with the count from OrganizationLoadTask: it sets up the list with true
 * only when at least one room exists, then attaches listeners.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

class OrganizationRoomCountUpdater implements Runnable {
    final OrganizationLoadTask loader;
    private final int roomCount;

    OrganizationRoomCountUpdater(OrganizationLoadTask loader, int roomCount) {
        this.loader = loader;
        this.roomCount = roomCount;
    }

    @Override
    public void run() {
        loader.organizationFragment.setupList(roomCount > 0);
        loader.organizationFragment.setListener();
    }
}
