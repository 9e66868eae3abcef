/*
 * Serializable bean for one friend's impression record. Name, portrait, gender and initial are
 * read-only, while the impression list, the status and the two validity numbers can be replaced
 * after loading.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.io.Serializable;
import java.util.List;

import net.velrevo.yoyoapp.util.YoYoEnum.ImpressionStatus;

/**
 * 好友印象: a friend with the impressions I gave, their status (not added, added, out of date) and
 * how many days they stay valid.
 */
public class ImpressionFriendItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String username;
	private String nickname;
	private String portraitUrl;
	private int gender;
	private String nicknameFirstLetter;
	private List<ImpressionItem> impressions;
	/**
	 * Stored as the raw number, and getStatus converts it through
	 * ImpressionStatus.ImpressionStatusEnum on every call, so setStatus takes the number rather
	 * than the enum.
	 */
	private int status;
	private int validYear;
	private int validDate;

	public String getUsername() {
		return username;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public int getGender() {
		return gender;
	}

	public String getNicknameFirstLetter() {
		return nicknameFirstLetter;
	}

	public List<ImpressionItem> getImpressions() {
		return impressions;
	}

	/**
	 * Replaces the list reference itself and does not merge with the current impressions.
	 */
	public void setImpressions(List<ImpressionItem> impressions) {
		this.impressions = impressions;
	}

	public ImpressionStatus getStatus() {
		return ImpressionStatus.ImpressionStatusEnum(status);
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getValidYear() {
		return validYear;
	}

	public void setValidYear(int validYear) {
		this.validYear = validYear;
	}

	public int getValidDate() {
		return validDate;
	}

	public void setValidDate(int validDate) {
		this.validDate = validDate;
	}
}
