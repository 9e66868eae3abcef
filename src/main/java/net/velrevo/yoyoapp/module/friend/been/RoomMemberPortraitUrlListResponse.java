package net.velrevo.yoyoapp.module.friend.been;

import java.io.Serializable;
import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * muc-getMemberInfos reply: for each room asked for, whether I am still a member and its members.
 */
public class RoomMemberPortraitUrlListResponse extends Response {

	private static final long serialVersionUID = 1L;

	public List<Members> data;

	public static class Members implements Serializable {

		private static final long serialVersionUID = 1L;

		public String roomId;
		public int isMember;
		public List<RoomMemberPortraitUrl> members;

		public boolean isMember() {
			return isMember == 1;
		}
	}
}
