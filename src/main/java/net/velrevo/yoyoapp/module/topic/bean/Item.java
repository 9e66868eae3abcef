/*
 * Vote option with its title, ids, item number, selection flag and vote count. creating is 1 only
 * for options built with the int constructor, and the String constructor sets only the title.
 */
package net.velrevo.yoyoapp.module.topic.bean;

import java.io.Serializable;

public class Item implements Serializable {
	private static final long serialVersionUID = 7525678803545736878L;
	public int creating = 0;
	public String id;
	public int itemNo;
	public int selected;
	public String title = "";
	public String voteId;
	public int voteCount; // 该选项得到的票数。

	public Item(int no) {
		creating = 1;
	}

	public Item(String content) {
		this.title = content;
	}

	public String getId() {
		return id;
	}

	public int getItemno() {
		return itemNo;
	}

	public int getSelected() {
		return selected;
	}

	public String getTitle() {
		return title;
	}

	public int getVotecount() {
		return voteCount;
	}

	public String getVoteid() {
		return voteId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setItemno(int itemNo) {
		this.itemNo = itemNo;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVotecount(int voteCount) {
		// Negative counts are stored as 0, so -3 becomes 0.
		this.voteCount = voteCount;
		if (this.voteCount < 0)
			this.voteCount = 0;
	}

	public void setVoteid(String voteId) {
		this.voteId = voteId;
	}
}
