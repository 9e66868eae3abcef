/*
 * Response carrying a list of chat rooms together with an integer maxCountOfMucRoom. Both are
 * plain fields with getters and setters and no validation.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class ChatRoomListResponse extends Response {
	
	private int maxCountOfMucRoom;
	private List<ChatRoomItem> mucRooms;
	
	public int getMaxCountOfMucRoom(){
		return this.maxCountOfMucRoom;
	}
	
	public List<ChatRoomItem> getMucRooms(){
		return this.mucRooms;
	}

	public void setMaxCountOfMucRoom(int maxCountOfMucRoom) {
		this.maxCountOfMucRoom = maxCountOfMucRoom;
	}

	public void setMucRooms(List<ChatRoomItem> mucRooms) {
		this.mucRooms = mucRooms;
	}
}
