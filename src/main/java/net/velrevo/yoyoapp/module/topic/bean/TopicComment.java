/*
 * Formats one topic comment for display. It puts the commenter's nickname first and rewrites text
 * that opens with 回复[name] or 回复 [name] as a reply to that name. getHandledComment builds the text
 * and records the nickname and reply-name ranges in namePoint1 and namePoint2, and getCommnet2
 * turns those ranges into colored spans. setLocationsAndColorInfo and setLocationsAndColorInfo2
 * instead split the text into LocationColorInfo ranges using two colors from the caller. All three
 * methods overwrite the shared comment field, and the first of the two set methods to run fills
 * the one locationColorInfos list they share.
 */
package net.velrevo.yoyoapp.module.topic.bean;

import android.graphics.Point;
import android.text.SpannableString;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.util.StringUtils;

/**
 * 帖子评论model
 */
public class TopicComment extends BaseTopicModel {
	private static final long serialVersionUID = 9054707399557243493L;
	public int viewHeight = 0;
	
	private String grandpaId;
	private long bigintTime;
	private Point namePoint1;
	private Point namePoint2;
	
	public String comment;
	// 评论中各段文字的位置及颜色
	public List<LocationColorInfo> locationColorInfos;
	
	public long getBigintTime() {
		return bigintTime;
	}
	public String getComment() {
		return comment;
	}
	/**
	 * Calls getHandledComment, which refreshes both points, then drops the newline it appended at
	 * the end. The nickname range and, if set, the reply-name range are then colored with one
	 * fixed color.
	 */
	public SpannableString getCommnet2() {
		String comment = getHandledComment();
		String text = comment.substring(0, comment.length() - 1);
		SpannableString spanString = new SpannableString(text);
		if (namePoint1 != null) {
			StringUtils.applyColorSpan(spanString, text, "#4A749F", namePoint1.x, namePoint1.y);
		}
		if (namePoint2 != null) {
			StringUtils.applyColorSpan(spanString, text, "#4A749F", namePoint2.x, namePoint2.y);
		}
		return spanString;
	}
	public String getGrandpaId() {
		return grandpaId;
	}
	/**
	 * Rebuilds comment from getTxt on every call and adds the voice tag when content has a voice
	 * part. Example: nickname Ann and text 回复[Bob]hi give endIndex 6 and replyName Bob. The result
	 * is Ann:  回复  Bobhi plus a newline, with namePoint1 (0,3) and namePoint2 (10,13).
	 */
	public String getHandledComment() {
		this.comment = getTxt();
		if (null != getContent() && null != getContent().vic){
			comment += "[语音]";
		}
		boolean isReply = false; // 是不是回复评论
		// "回复[" puts the name at index 3, "回复 [" at index 4; only text that opens with the
		// marker is a reply.
		int startIndex = 3; // 被回复人名字的开始索引
		if (comment.startsWith("回复[")) { 
			isReply = true;
		} else if (comment.startsWith("回复 [")){
			isReply = true;
			startIndex = 4;
		}
		int userNameEndIndex = getNickname().length();
		// namePoint1 spans the nickname from index 0 in every branch, since the nickname starts
		// each result.
		namePoint1 = new Point(0, userNameEndIndex);
		if (!isReply) {
			comment = getNickname() + ":  " + comment + "\n";
		} else { // 回复评论
			int endIndex = comment.indexOf("]", startIndex);
			// A reply marker without a closing bracket is shown as a plain comment, and namePoint2
			// is not assigned here.
			if (endIndex == -1) {
				comment = getNickname() + ":  " + comment + "\n";
			} else {
				String replyName = comment.substring(startIndex, endIndex);
				
				String colon = "";
				// The colon is left out only when the nickname is empty, and the offsets below
				// then shrink by its length.
				if (null != getNickname() && !TextUtils.isEmpty(getNickname()) ) {
					colon = ":  ";
				}					
				comment = getNickname() + colon + "回复  " + replyName + comment.substring(endIndex + 1, comment.length()) + "\n";
				// Offsets count chars of the rebuilt text: the nickname, the colon and the four
				// chars of 回复 plus two spaces all come before the reply name.
				userNameEndIndex = getNickname().length() + colon.length() + "回复  ".length();

				int replyUserNameEndIndex = getNickname().length() + colon.length() + "回复  ".length() + replyName.length();

				namePoint2 = new Point(userNameEndIndex, replyUserNameEndIndex);
			}
		}

		return comment;
	}
	public Point getPoint1() {
		return namePoint1;
	}
	public Point getPoint2() {
		return namePoint2;
	}
	public void setBigintTime(long bigintTime) {
		this.bigintTime = bigintTime;
	}
	public void setGrandpaId(String grandpaId) {
		this.grandpaId = grandpaId;
	}
	
	/**
	 * Builds the color ranges once; while locationColorInfos is non-null, later calls do nothing.
	 * Example: nickname Ann and text 回复[Bob]:hi become Ann : 回复  Bob hi, with ranges [0,3) in the
	 * first color, [3,9) in the second, [10,13) in the first and [13,16) in the second.
	 */
	public void setLocationsAndColorInfo(int whiteColor,int blueColor) {
		/*
		 * 设置 每条评论中 各段文字的位置及颜色
		 */
		if(null==locationColorInfos){
			locationColorInfos = new ArrayList<LocationColorInfo>();
			this.comment = getTxt();
			
			// 去掉末尾的空格
			for (int i = comment.length()-1; i>=0; i--) {
				if (' ' != comment.charAt(i)) {
					comment = comment.substring(0,i+1);
					break;
				}
			}

			if (null!=getContent()&&null != getContent().vic){
				comment += "[语音]";
			}
			boolean isReply = false; // 是不是回复评论
			int startIndex = 3; // 被回复人名字的开始索引
			if (comment.startsWith("回复[")) {
				isReply = true; 
			} else if (comment.startsWith("回复 [")){
				isReply = true;
				startIndex = 4;
			}

			// Computed even for non-replies, but only read when isReply is true.
			int endIndex = comment.indexOf("]", startIndex); // 回复文字右侧括弧的开始索引
			
			final int color1 = whiteColor; 
			final int color2 = blueColor;

			LocationColorInfo locationColorInfo1 = new LocationColorInfo();
			locationColorInfo1.startIndex = 0;
			locationColorInfo1.endIndex = getNickname().length();
			locationColorInfo1.color = color1;
			locationColorInfos.add(locationColorInfo1);  // 评论人名字

			if (isReply && endIndex != -1) { // 回复评论
				
				String replyName = comment.substring(startIndex, endIndex);
				String colon = "";
				if (null != getNickname() && !TextUtils.isEmpty(getNickname()) ) {
					colon = " : ";
				}					
				// After "]:" the colon is replaced by a single space.
				if (endIndex+1 < comment.length() && comment.charAt(endIndex+1) == ':') {
					if (endIndex+2 <= comment.length()) {
						comment = getNickname() + colon + "回复  " + replyName + " "+ comment.substring(endIndex+2, comment.length());
					} else {
						comment = getNickname() + colon + "回复  " + replyName + " "+ comment.substring(endIndex+1, comment.length());
					}
				} else {  	
					comment = getNickname()+ colon + "回复  " + replyName + comment.substring(endIndex+1, comment.length());
				}
				
				LocationColorInfo locationColorInfo2 = new LocationColorInfo();
				locationColorInfo2.startIndex = getNickname().length();
				// The -1 makes this range end one char before the reply name starts, at index 9
				// when the nickname and colon are both three chars.
				locationColorInfo2.endIndex = getNickname().length()+colon.length()+"回复  ".length()-1;
				locationColorInfo2.color = color2;
				locationColorInfos.add(locationColorInfo2);

				LocationColorInfo locationColorInfo3 = new LocationColorInfo();
				locationColorInfo3.startIndex = getNickname().length()+colon.length()+"回复  ".length();
				locationColorInfo3.endIndex = getNickname().length()+colon.length()+"回复  ".length()+replyName.length();
				locationColorInfo3.color = color1;
				locationColorInfos.add(locationColorInfo3);  // 被回复人的名字

				LocationColorInfo locationColorInfo4 = new LocationColorInfo();
				locationColorInfo4.startIndex = getNickname().length()+colon.length()+"回复  ".length()+replyName.length();
				// Measured after the rebuild, so the body range runs to the very end of the new
				// text.
				locationColorInfo4.endIndex = comment.length();
				locationColorInfo4.color = color2;
				locationColorInfos.add(locationColorInfo4); // 评论内容

			} else {
				// Non-replies, and replies with no closing bracket, take this branch. The body
				// range starts right after the nickname, so it also covers the colon and spaces.
				comment = getNickname() + ":  " +  comment;
				LocationColorInfo locationColorInfo2 = new LocationColorInfo();
				locationColorInfo2.startIndex = getNickname().length();
				locationColorInfo2.endIndex = comment.length();
				locationColorInfo2.color = color2;
				locationColorInfos.add(locationColorInfo2); // 评论内容
			}
		}
	}
	
	/**
	 * Uses the same one-time guard and trailing-space trim as setLocationsAndColorInfo, but adds
	 * no nickname prefix and no voice tag. Example: 回复[Bob]:hi becomes 回复 Bob : hi, with ranges
	 * [0,3) in the second color, [3,6) in the first and [6,11) in the second.
	 */
	public void setLocationsAndColorInfo2(int whiteColor,int blueColor) {
		/*
		 * 设置 每条评论中 各段文字的位置及颜色
		 */
		if(null==locationColorInfos){
			locationColorInfos = new ArrayList<LocationColorInfo>();
			this.comment = getTxt();
			
			// 去掉末尾的空格
			for (int i = comment.length()-1; i>=0; i--) {
				if (' ' != comment.charAt(i)) {
					comment = comment.substring(0,i+1);
					break;
				}
			}

			boolean isReply = false; // 是不是回复评论
			int startIndex = 3; // 被回复人名字的开始索引
			if (comment.startsWith("回复[")) {
				isReply = true; 
			} else if (comment.startsWith("回复 [")){
				isReply = true;
				startIndex = 4;
			}		
			int endIndex = comment.indexOf("]", startIndex); // 回复文字右侧括弧的开始索引
			
			final int color1 = whiteColor; 
			final int color2 = blueColor;

			if (isReply && endIndex != -1) { // 回复评论
				String replyName = comment.substring(startIndex, endIndex);
				String colon = " : ";
				
				// Skips the two characters after "]". If "]" is the last character, the rest is
				// empty.
				comment = "回复 "+ replyName + colon + comment.substring(Math.min(endIndex+2, comment.length()), comment.length());
				
				LocationColorInfo locationColorInfo1 = new LocationColorInfo();
				locationColorInfo1.startIndex = 0;
				locationColorInfo1.endIndex = "回复 ".length();
				locationColorInfo1.color = color2;
				locationColorInfos.add(locationColorInfo1);

				LocationColorInfo locationColorInfo3 = new LocationColorInfo();
				locationColorInfo3.startIndex = "回复 ".length();
				locationColorInfo3.endIndex = "回复 ".length()+replyName.length();
				locationColorInfo3.color = color1;
				locationColorInfos.add(locationColorInfo3);  // 被回复人的名字

				LocationColorInfo locationColorInfo4 = new LocationColorInfo();
				locationColorInfo4.startIndex = "回复 ".length()+replyName.length();
				locationColorInfo4.endIndex = comment.length();
				locationColorInfo4.color = color2;
				locationColorInfos.add(locationColorInfo4); // 评论内容

			} else {
				// Non-replies keep their trimmed text unchanged, with one range in the second
				// color.
				LocationColorInfo locationColorInfo2 = new LocationColorInfo();
				locationColorInfo2.startIndex = 0;
				locationColorInfo2.endIndex = comment.length();
				locationColorInfo2.color = color2;
				locationColorInfos.add(locationColorInfo2); // 评论内容
			}
		}
	}
}
