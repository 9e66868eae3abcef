package net.velrevo.yoyoapp.module.manager;

/**
 * Reloads the member groups when it is posted (after join applications were handled).
 */
class ReloadMembersRunnable implements Runnable {
	final ManagePrivateCircleMemberFragment owner;

	ReloadMembersRunnable(ManagePrivateCircleMemberFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.reloadMembers();
	}
}
