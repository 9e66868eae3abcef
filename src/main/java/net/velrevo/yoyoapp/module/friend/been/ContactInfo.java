/*
 * Parcelable wrapper around a UserItem that adds a selection flag and builds the contact's JID.
 * writeToParcel writes both fields with writeValue, and the package-private Parcel constructor,
 * which CREATOR calls, reads them back in the same order.
 */
package net.velrevo.yoyoapp.module.friend.been;

import android.os.Parcel;
import android.os.Parcelable;

import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

/**
 * 包含联系人信息
 */
public class ContactInfo implements Parcelable {

	public static final Parcelable.Creator<ContactInfo> CREATOR = new Parcelable.Creator<ContactInfo>() {
		@Override
		public ContactInfo createFromParcel(Parcel in) {
			return new ContactInfo(in);
		}

		@Override
		public ContactInfo[] newArray(int size) {
			return new ContactInfo[size];
		}
	};
	/**
	 * 好友信息
	 */
	private UserItem contactItem;
	/**
	 * 是否被选中过
	 */
	private boolean isSelected;

	public ContactInfo() {
	}

	ContactInfo(Parcel in) {
		contactItem = (UserItem) in.readValue(UserItem.class.getClassLoader());
		// The value is cast to Boolean and unboxed; this works because writeToParcel always writes
		// the flag as a boxed Boolean.
		isSelected = (Boolean) in.readValue(Boolean.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 返回联系人信息
	 * 
	 * @return
	 */
	public UserItem getContactItem() {
		return contactItem;
	}

	public String getJid() {
		if (contactItem == null) {
			return null;
		}
		// Joins the username, an @ sign and the service name from XmppUtils; the result is null
		// only when no contact is set.
		return contactItem.getUsername() + "@" + XmppUtils.getServiceName();
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setContactItem(UserItem contactItem) {
		this.contactItem = contactItem;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(contactItem);
		dest.writeValue(isSelected);
	}
}
