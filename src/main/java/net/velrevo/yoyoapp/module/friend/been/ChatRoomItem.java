/*
 * Represents a group chat room, usable as a Response, with id, subject, alias, member count, join
 * time, member portrait list, creator and three integer flags. The flags use 1 for true: isBan,
 * isLimited and isCanChangeDescription each compare with 1, while the int getters return the raw
 * value. Several accessors are named differently from their fields, such as getRoomId for id,
 * getBigintTime for joinTime and getMembers for memberPortraitUrl.
 */
package net.velrevo.yoyoapp.module.friend.been;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * 聊天室cell实体类
 */
public class ChatRoomItem extends Response implements Serializable {

	private static final long serialVersionUID = -1961447705853559079L;

	/**
	 * 房间id
	 */
	private String id;

	/**
	 * 房间名称
	 */
	@SerializedName("subject")
	private String nickName;

	/**
	 * 群昵称
	 */
	private String chatRoomAlias;

	/**
	 * 房间成员数量
	 */
	private int roomMemberCount;

	/**
	 * 加入时间
	 */
	private long joinTime;

	/**
	 * 房间成员头像url List
	 */
	private List<RoomMemberPortraitUrl> memberPortraitUrl;

	private String message;
	private String creator;
	private int isLimited;// 改变群设置权限
	/**
	 * 状态 1=代表禁言
	 */
	private int isBan;
	/**
	 * 是否可修改群标题和群描述 ：1可以,Muc属性
	 */
	private int canChangeSubject;

	/**
	 * Returns joinTime.
	 */
	public long getBigintTime() {
		return joinTime;
	}

	/**
	 * 返回值为1为可修改,Muc属性
	 * 
	 * @return
	 */
	public int getCanChangeDescription() {
		// Reads canChangeSubject, so the subject and description permission share one field.
		return canChangeSubject;
	}

	public String getChatRoomAlias() {
		return chatRoomAlias;
	}

	public String getCreator() {
		return creator;
	}

	public int getIsBan() {
		return isBan;
	}

	public int getIsLimited() {
		return isLimited;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller affect this item. It stays
	 * null unless filled during deserialization, because this class has no setter for it.
	 */
	public List<RoomMemberPortraitUrl> getMembers() {
		return memberPortraitUrl;
	}

	public String getMessage() {
		return message;
	}

	public String getNickName() {
		return nickName;
	}

	public String getRoomId() {
		return id;
	}

	public int getRoomMemberCount() {
		return roomMemberCount;
	}

	public boolean isBan() {
		// Any value other than 1, including 0 and negative numbers, means not banned.
		return isBan == 1;
	}

	public boolean isCanChangeDescription() {
		return canChangeSubject == 1;
	}

	public boolean isLimited() {
		return isLimited == 1;
	}

	public void setBigintTime(long joinTime) {
		this.joinTime = joinTime;
	}

	public void setCanChangeDescription(int canChangeSubject) {
		this.canChangeSubject = canChangeSubject;
	}

	public void setChatRoomAlias(String chatRoomAlias) {
		this.chatRoomAlias = chatRoomAlias;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public void setIsBan(int isBan) {
		this.isBan = isBan;
	}

	public void setIsLimited(int isLimited) {
		this.isLimited = isLimited;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setRoomId(String id) {
		this.id = id;
	}

	public void setRoomMemberCount(int roomMemberCount) {
		this.roomMemberCount = roomMemberCount;
	}
}
