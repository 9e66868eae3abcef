/*
 * Runnable that replays a pull-down refresh on the activity's refresh list view, posted with a
 * delay by the update receiver.
 */
package net.velrevo.yoyoapp.module.friend.activity;

class PersonalJoinedRefreshTask implements Runnable {

    final PersonalJoinedObjectActivity activity;

    PersonalJoinedRefreshTask(PersonalJoinedObjectActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.onPullDownToRefresh(activity.refreshListView);
    }
}
