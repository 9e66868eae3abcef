package net.velrevo.yoyoapp.module.manager;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

/**
 * Reply to changing the private circle's member list with the chosen users: on success the
 * invited users and the member groups are loaded again. The server's message is shown.
 */
class RemoveMembersHandler extends ResponeHandler<Response> {
	final ManagePrivateCircleMemberFragment fragment;

	RemoveMembersHandler(ManagePrivateCircleMemberFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}

	@Override
	public void onSuccess(Response response, Object requestObj) {
		fragment.loadInviteUsers();
		fragment.reloadMembers();
	}
}
