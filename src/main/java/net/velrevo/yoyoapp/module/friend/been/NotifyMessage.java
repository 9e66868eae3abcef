package net.velrevo.yoyoapp.module.friend.been;

import java.io.Serializable;

import net.velrevo.yoyoapp.util.YoYoEnum.NotifyMsgType;
import net.velrevo.yoyoapp.util.YoYoEnum.RedPointNotifyMsgType;

/**
 * 通知消息, pushed over XMPP as a message body or listed in a retrieve reply. type is the code
 * (F01, U01, S01 ...); the other fields belong to some types only.
 */
public class NotifyMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String msgid;
	/** ids of the messages a receipt (S01/S02) is for */
	private String rpt;
	/** the user who added me (R02/R03) */
	private TraversingUserInfo adf;
	private String roomId;
	private String lastid;

	/** the must-receive type, from a retrieve reply */
	public NotifyMsgType getNotifyMsgType() {
		return NotifyMsgType.NotifyMsgTypeEnum(type);
	}

	/** the pushed type */
	public RedPointNotifyMsgType getRedPointNotifyMsgType() {
		return RedPointNotifyMsgType.RedPointNotifyMsgTypeEnum(type);
	}

	public String getMsgid() {
		return msgid;
	}

	public String getRpt() {
		return rpt;
	}

	public TraversingUserInfo getAdf() {
		return adf;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getLastid() {
		return lastid;
	}
}
