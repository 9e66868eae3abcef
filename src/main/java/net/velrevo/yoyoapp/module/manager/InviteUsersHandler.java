package net.velrevo.yoyoapp.module.manager;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.InviteUserModelList;

/**
 * The users already invited to the private circle: they replace the kept list (the friend
 * chooser shows them as chosen).
 */
class InviteUsersHandler extends ResponeHandler<InviteUserModelList> {
	final ManagePrivateCircleMemberFragment fragment;

	InviteUsersHandler(ManagePrivateCircleMemberFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(InviteUserModelList response, Object requestObj) {
		fragment.invitedUsers.clear();
		if (response.getData() != null) {
			fragment.invitedUsers.addAll(response.getData());
		}
	}
}
