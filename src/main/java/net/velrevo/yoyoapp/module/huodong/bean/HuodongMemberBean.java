/*
 * Base for member list rows: it holds a row kind number and a spliterIndex position, and
 * ViewMembersBean extends it.
 */
package net.velrevo.yoyoapp.module.huodong.bean;

public class HuodongMemberBean {
	private int itemType = 2;//distinguishes the item type
	private int spliterIndex;//某个index为一个spliter
	public int getItemType() {
		return itemType;
	}
	public int getSpliterIndex() {
		return spliterIndex;
	}
	public void setItemType(int itemType) {
		this.itemType = itemType;
	}
	public void setSpliterIndex(int spliterIndex) {
		this.spliterIndex = spliterIndex;
	}
}
