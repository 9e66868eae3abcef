/*
 * Thread that writes an empty string to the "parentId" user preference, reaching the activity
 * through its owner's fragment.
 */
package net.velrevo.yoyoapp.module.me;

import net.velrevo.yoyoapp.util.UserPrefs;

class ParentIdClearThread extends Thread {
    final NoticeActionHandler owner;

    ParentIdClearThread(NoticeActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        UserPrefs prefs = UserPrefs.getInstance(owner.fragment.getActivity());
        prefs.savePair("parentId", "");
    }
}
