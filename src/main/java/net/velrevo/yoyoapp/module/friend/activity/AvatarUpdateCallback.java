/*
 * Decides from a room member-list response whether the chat activity should be marked as removed.
 * Success goes to the membership check, and failure goes to a hook that does nothing.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.RoomMemberPortraitUrlListResponse;
import net.velrevo.yoyoapp.module.friend.been.RoomMemberPortraitUrlListResponse.Members;

class AvatarUpdateCallback extends ResponeHandler<RoomMemberPortraitUrlListResponse> {
	final GroupChatActivity activity;

	AvatarUpdateCallback(GroupChatActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only the first entry is inspected. A null or empty list, a null first entry, or an entry
	 * that is not a member all set isRemoved. A null response leaves the flag as it was.
	 */
	public void checkMembership(RoomMemberPortraitUrlListResponse response,
			Object userData) {
		if (response != null) {
			List<Members> datas = response.data;
			if (datas != null && datas.size() != 0) {
				Members member = datas.get(0);
				if (member != null && member.isMember()) {

				} else {
					this.activity.isRemoved = true;
				}
			} else {
				this.activity.isRemoved = true;
			}

		}
	}

	public void onMembershipCheckFailed(
			RoomMemberPortraitUrlListResponse response, Object userData) {
	}

	@Override
	public void onFailure(RoomMemberPortraitUrlListResponse t, Object userData) {
		onMembershipCheckFailed(t,
				userData);
	}

	@Override
	public void onSuccess(RoomMemberPortraitUrlListResponse t, Object userData) {
		checkMembership(t,
				userData);
	}
	
}
