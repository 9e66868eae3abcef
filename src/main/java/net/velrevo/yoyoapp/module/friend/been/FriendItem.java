package net.velrevo.yoyoapp.module.friend.been;

/**
 * 好友: a friend row of the local friend table. alias and isBan are the table's own values; they
 * are transient so that Gson never sees them beside UserItem's fields of the same names.
 */
public class FriendItem extends UserItem {

	private static final long serialVersionUID = 1L;

	public transient String alias;
	public transient boolean isBan;

	public FriendItem() {
	}

	public FriendItem(String userName, boolean isBan, String alias) {
		setUsername(userName);
		this.isBan = isBan;
		this.alias = alias;
	}

	public void setUserName(String userName) {
		setUsername(userName);
	}
}
