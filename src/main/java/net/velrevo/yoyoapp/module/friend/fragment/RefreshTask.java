/*
 * Posted to the UI thread by SearchTask. It gives the search adapter the fragment's friends list
 * as filled by the search.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

class RefreshTask implements Runnable {

    RefreshTask(ContactBaseFragment contactBaseFragment) {
        this.contactFragment = contactBaseFragment;
    }

    @Override
    public void run() {
        contactFragment.searchAdapter.setUsers(contactFragment.friends);
    }

    final ContactBaseFragment contactFragment;
}
