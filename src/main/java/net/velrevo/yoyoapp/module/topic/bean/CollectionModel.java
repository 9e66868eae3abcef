/*
 * Card for a collected item that holds its author, time, circle and Content, plus an objectType
 * code and the colored text spans used to draw a reply. getContentType folds objectType into a
 * two-way kind, and setLocationsAndColorInfo2 rewrites the content text into comment and builds
 * locationColorInfos to match it. Once locationColorInfos exists, setLocationsAndColorInfo2 leaves
 * it as it is, while setLocationAndColors replaces its entries.
 */
package net.velrevo.yoyoapp.module.topic.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectionModel implements Serializable {

	private static final long serialVersionUID = 5572029901779335732L;
	private String id;
	private String nickname;
	private String portraitUrl;
	private String userId;
	private long createTime;
	private String friendlyTime;
	private Content content;
	private String circleId;
	private int isChoose;

	public int objectType; // 该数字可以定位卡片的类型。采用助记符的方式，偶数为纯文本类型，奇数为图片类型。
							// 1为图片，2为纯文本，3为地图，4为视频，5为视频图片，6为视频列表，9为传公告类型。7为音频
	public String comment;// 用来记录是回复类型的卡片
	public List<LocationColorInfo> locationColorInfos;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCircleId() {
		return this.circleId;
	}

	public Content getContent() {
		return this.content;
	}

	/**
	 * Gives 1 or 2: 8 gives 1; any other odd code gives 1, except 7 with a voice part, which gives
	 * 2; even codes give 2. For example, 1 gives 1, 9 gives 1, 4 gives 2, and 7 gives 2 with a
	 * voice part and 1 without.
	 */
	public int getContentType() {
		return objectType == 8 ? 1
				: !(objectType == 7 && content != null && content.vic != null)
						&& (objectType % 2) != 0 ? 1 : 2;
	}

	public long getCreateTime() {
		return this.createTime;
	}

	public String getFriendlyTime() {
		return friendlyTime;
	}

	public String getId() {
		return this.id;
	}

	public int getIsChoose() {
		return isChoose;
	}

	public String getNickname() {
		return this.nickname;
	}

	public String getPortraitUrl() {
		return this.portraitUrl;
	}

	public String getUserId() {
		return this.userId;
	}

	public void setCircleId(String circleId) {
		this.circleId = circleId;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public void setContentType(int objectType) {
		this.objectType = objectType;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setFriendlyTime(String friendlyTime) {
		this.friendlyTime = friendlyTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsChoose(int isChoose) {
		this.isChoose = isChoose;
	}

	public void setLocationAndColors(List<LocationColorInfo> list) {
		// The list is created on first use and then reused; clear followed by addAll replaces its
		// entries with those of the argument, which must be non-null.
		if (locationColorInfos == null) {
			locationColorInfos = new ArrayList<LocationColorInfo>();
		}
		locationColorInfos.clear();
		locationColorInfos.addAll(list);
	}

	/**
	 * 设置评论的定位样式。
	 * 
	 * @param nameColor
	 *            回复昵称的颜色。
	 * @param textColor
	 *            回复的文字的颜色。
	 */
	public void setLocationsAndColorInfo2(int nameColor, int textColor) {
		// Runs only once per object: if spans already exist, neither comment nor the spans change.
		// Content must be set before the first call.
		if (locationColorInfos != null) {
			return;
		}
		locationColorInfos = new ArrayList<LocationColorInfo>();
		this.comment = content.getTxt();
		// Strips trailing space characters only, so tabs and newlines stay; the trimmed text
		// becomes comment even when it is not a reply.
		for (int j = -1 + this.comment.length(); j >= 0; --j) {
			if (' ' != this.comment.charAt(j)) {
				this.comment = this.comment.substring(0, 1 + j);
				break;
			}
		}
		boolean isReply = false;
		int startIndex = 0;
		if (this.comment.startsWith("回复[")) {
			startIndex = 3;
			isReply = true;
		} else {
			if (this.comment.startsWith("回复 [")) {
				startIndex = 4;
				isReply = true;
			}
		}

		// The search starts after the opening bracket, so the name is the text between it and the
		// first closing bracket.
		int endIndex = this.comment.indexOf("]", startIndex);
		// A non-reply, or a reply prefix with no closing bracket, gets one span over the whole
		// comment in textColor.
		if (!isReply || endIndex == -1) {
			// 不是回复，不用给它加颜色。

			LocationColorInfo plainInfo = new LocationColorInfo();
			plainInfo.startIndex = 0;
			plainInfo.endIndex = this.comment.length();
			plainInfo.color = textColor;
			locationColorInfos.add(plainInfo);
			return;
		}
		// 是一条回复；
		String name = this.comment.substring(startIndex, endIndex);
		// Skips the closing bracket and one character after it; Math.min keeps the start within
		// bounds when the bracket ends the text. For example, 回复[Tom]:hi has start 3 and end 6, so
		// name is Tom and the rest starts at 8, giving 回复 Tom : hi.
		this.comment = "回复 " + name + " : "
				+ this.comment.substring(Math.min(endIndex + 2, this.comment.length()), this.comment.length());
		LocationColorInfo prefixInfo = new LocationColorInfo();
		prefixInfo.startIndex = 0;
		// The prefix is three characters long, so in the Tom example the spans are 0 to 3 in
		// textColor, 3 to 6 in nameColor and 6 to 11 in textColor.
		prefixInfo.endIndex = "回复 ".length();
		prefixInfo.color = textColor;
		locationColorInfos.add(prefixInfo);

		LocationColorInfo nameInfo = new LocationColorInfo();
		nameInfo.startIndex = "回复 ".length();
		nameInfo.endIndex = ("回复 ".length() + name.length());
		nameInfo.color = nameColor;
		locationColorInfos.add(nameInfo);

		LocationColorInfo textInfo = new LocationColorInfo();
		int prefixLength = "回复 ".length();
		textInfo.startIndex = (prefixLength + name.length());
		textInfo.endIndex = this.comment.length();
		textInfo.color = textColor;
		locationColorInfos.add(textInfo);
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}

}
