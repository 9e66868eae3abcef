/*
 * Posted to the UI thread once the friend save finishes; it asks the save thread's contact
 * fragment to request personal info.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

class ContactSyncRunnable implements Runnable {
    final ContactFriendSaveThread saveThread;

    ContactSyncRunnable(ContactFriendSaveThread contactFriendSaveThread) {
        this.saveThread = contactFriendSaveThread;
    }

    @Override
    public void run() {
        saveThread.handler.contactFragment.requestPersonalInfo();
    }
}
