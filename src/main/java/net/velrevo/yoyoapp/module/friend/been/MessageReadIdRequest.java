package net.velrevo.yoyoapp.module.friend.been;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Request;

/**
 * 已读/已读人数请求: ids joined by the separator, with the room (group) or the peer (single chat).
 * The fields with a getter are posted; the messages (kept as chatMessages, which has no getter
 * of that name) stay on the client for the reply.
 */
public class MessageReadIdRequest extends Request {

	private String roomId;
	private String userName;
	private String ids;
	private List<ChatMessage> chatMessages;

	public MessageReadIdRequest(String roomId, String ids, List<ChatMessage> messages) {
		this.roomId = roomId;
		this.ids = ids;
		this.chatMessages = messages;
	}

	public MessageReadIdRequest(String roomId, String userName, String ids) {
		this.roomId = roomId;
		this.userName = userName;
		this.ids = ids;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getUserName() {
		return userName;
	}

	public String getIds() {
		return ids;
	}

	public List<ChatMessage> getMessages() {
		return chatMessages;
	}
}
