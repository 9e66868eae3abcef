/*
 * Lets ManagePrivateCircleMemberFragment reload its members from any code that takes a Runnable.
 */
package net.velrevo.yoyoapp.module.manager;

class MemberRefreshRunnable implements Runnable {

    final ManagePrivateCircleMemberFragment owner;

    MemberRefreshRunnable(ManagePrivateCircleMemberFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.reloadMembers();
    }
}
