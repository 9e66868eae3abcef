/*
 * Runs a friend search by keyword on a background thread. UserDbUtils fills the fragment's friends
 * list, and if the fragment still has an activity, the fragment's refreshTask is then posted to
 * the UI thread to show the results.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.app.Activity;

import net.velrevo.yoyoapp.common.db.UserDbUtils;

class SearchTask extends Thread {
    private final String keyword;
    final ContactBaseFragment contactFragment;

    SearchTask(ContactBaseFragment contactBaseFragment, String keyword) {
        this.contactFragment = contactBaseFragment;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        UserDbUtils.searchUserByKey(contactFragment.friends, keyword);
        Activity activity = contactFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(contactFragment.refreshTask);
        }
    }
}
