/*
 * Handles the reply to a member-kick request from MembersAdapter. On success it hides the loading
 * hint and calls ChatRoomDbUtils to update the member count and delete the member row. It then
 * removes the member from the adapter's list, drops the cached room portrait, redraws, and passes
 * a Kick event to ChatRoomUtil. On failure it only hides the hint.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.MucMessageProcessResponse;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.utils.ChatRoomUtil;
import net.velrevo.yoyoapp.module.friend.utils.roomImage.LoadingRoomPortrait;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;

class RemoveMemberHandler extends
		ResponeHandler<MucMessageProcessResponse> {

	final MembersAdapter owner;

	RemoveMemberHandler(MembersAdapter owner) {
		this.owner = owner;
	}

	public void handleSuccess(MucMessageProcessResponse obj,
			Object requestHadId) {
		LoadingHint.hideHint();
		setCancelToast(true);
		try {
			if (owner.users != null) {
				// The count is taken before the removal below, hence minus one, and is clamped at
				// zero: 5 members store 4, and an empty list stores 0.
				int count = owner.users.size() - 1;
				ChatRoomDbUtils.update(owner.roomId, "roomMemberCount", (count < 0 ? 0
						: count));
			}
			// The kicked username is the userId value MembersAdapter put into the request
			// parameters.
			String memUserName = getMapRequstObj(requestHadId).get(
					"userId");
			ChatRoomDbUtils.deleteRoomMember(owner.roomId, memUserName);
			if (memUserName != null && owner.users != null) {
				UserItem ui = null;
				for (UserItem userItem : owner.users) {
					if (memUserName.equals(userItem.getUsername())) {
						ui = userItem;
						break;
					}
				}
				if (ui != null) {
					owner.users.remove(ui);
				}
			}
			LoadingRoomPortrait.removeBitmapById(owner.roomId);
			owner.notifyDataSetChanged();
			// Fills in the room name from the adapter when the reply lacks one.
			if(obj.getRoomName()==null){
				obj.setRoomName(owner.roomName);
			}
			ChatRoomUtil.doAterSelfRoomDoing(obj,
					YoYoEnum.MucSystemType.Kick,
					XmppUtils.getCurrentUserName(), memUserName);
		} catch (Exception e) {
		}
	}

	public void handleFailure(MucMessageProcessResponse errorMsg,
			Object requestHadId) {
		setCancelToast(false);
		LoadingHint.hideHint();
	}

	@Override
	public void onFailure(MucMessageProcessResponse response, Object requestHadId) {
		handleFailure(response, requestHadId);
	}

	@Override
	public void onSuccess(MucMessageProcessResponse response, Object requestHadId) {
		handleSuccess(response, requestHadId);
	}

}
