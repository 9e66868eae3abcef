/*
 * Group member entry that extends UserItem with a room alias and a creator flag, and can be sent
 * through an Android Parcel. writeToParcel writes the UserItem fields first and then the alias,
 * and the Parcel constructor reads them back in that same order.
 */
package net.velrevo.yoyoapp.module.friend.been;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 群成员cell实体类
 */
public class ChatMemberItem extends UserItem implements Parcelable {

	public static final Parcelable.Creator<ChatMemberItem> CREATOR = new Parcelable.Creator<ChatMemberItem>() {
		@Override
		public ChatMemberItem createFromParcel(Parcel resource) {
			return new ChatMemberItem(resource);
		}

		@Override
		public ChatMemberItem[] newArray(int size) {
			return new ChatMemberItem[size];
		}
	};
	/**
	 * 群昵称
	 */
	private String chatRoomAlias;
	/**
	 * isCreator() returns true only for the value 1, so the default 0 and any other value mean not
	 * the creator.
	 */
	@SerializedName("affiliation")
	private int isCreator;

	public ChatMemberItem() {
		super();
		// Runs after super(), so -1 replaces any gender the UserItem constructor assigned.
		this.setGender(-1);
	}

	protected ChatMemberItem(Parcel in) {
		super(in);
		this.chatRoomAlias = in.readString();
	}

	public ChatMemberItem(ChatMemberItem item) {
		super(item);
		this.chatRoomAlias = item.chatRoomAlias;
	}

	public String getChatRoomAlias() {
		return chatRoomAlias;
	}

	public boolean isCreator() {
		return isCreator == 1;
	}

	public void setChatRoomAlias(String chatRoomAlias) {
		this.chatRoomAlias = chatRoomAlias;
	}

	public void setIsCreator(int isCreator) {
		this.isCreator = isCreator;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(chatRoomAlias);
	}
}
