/*
 * Handles CreateRoomUtil's create or invite reply: failure posts a failed result, marked limited
 * on error code -804, and hides the hint; success passes the reply and joined count to a
 * CreateRoomSaveThread.
 */
package net.velrevo.yoyoapp.module.friend.utils;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.MucMessageProcessResponse;

class CreateRoomResponseHandler extends ResponeHandler<MucMessageProcessResponse> {
	final CreateRoomUtil createRoomUtil;

	CreateRoomResponseHandler(CreateRoomUtil createRoomUtil) {
		this.createRoomUtil = createRoomUtil;
	}

	@Override
	public void onFailure(MucMessageProcessResponse errorResponse, Object obj) {
		setCancelToast(false);
		createRoomUtil.startRunnable(false, errorResponse != null && errorResponse.getCode() == -804);
		LoadingHint.hideHint();
	}

	@Override
	public void onSuccess(MucMessageProcessResponse response, Object obj) {
		setCancelToast(true);
		if (response == null)
			return;
		// A memberCount of 0 falls back to the list size; e.g. 5 members with 2 non-member ids
		// saves a count of 3.
		int size = createRoomUtil.memberCount == 0 ? createRoomUtil.members.size() : createRoomUtil.memberCount;
		int nonMemberSize = response.getNonMemberIds() == null ? 0 : response.getNonMemberIds().length;
		new CreateRoomSaveThread(this, response, size - nonMemberSize).start();
	}
}
