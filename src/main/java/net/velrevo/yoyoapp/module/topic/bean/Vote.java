package net.velrevo.yoyoapp.module.topic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Poll attached to a post (Content.avote): its items, whether more than one item may be chosen
 * (1) or only one (0), and whether the current user has already voted (1).
 */
public class Vote implements Serializable {
	private static final long serialVersionUID = 3207531866216474032L;
	private String id;
	private String title;
	private int isMultiSelectable;
	private int isVoted;
	private List<Item> items;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getIsmultiselectable() {
		return isMultiSelectable;
	}

	public int getIsVoted() {
		return isVoted;
	}

	public List<Item> getItems() {
		return items;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIsmultiselectable(int isMultiSelectable) {
		this.isMultiSelectable = isMultiSelectable;
	}

	public void setIsVoted(int isVoted) {
		this.isVoted = isVoted;
	}

	public void setItems(List<Item> items) {
		this.items = items;
	}

	/**
	 * Copies every field of the given vote onto this one.
	 */
	public void setVote(Vote vote) {
		this.id = vote.id;
		this.title = vote.title;
		this.isMultiSelectable = vote.isMultiSelectable;
		this.isVoted = vote.isVoted;
		this.items = vote.items;
	}
}
