/*
 * Mutable serializable bean for one item recommended in a chat: its id, text, image, kind, privacy
 * flag and source line. isHaveImage is derived from imageUrl rather than stored as a flag.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.io.Serializable;

import android.text.TextUtils;

import net.velrevo.yoyoapp.util.YoYoEnum.RecommendType;

/**
 * 推荐消息: a circle, huodong or topic recommended to friends in a chat.
 */
public class RecommendInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String content;
	private String imageUrl;
	private RecommendType recommendType;
	private boolean privateCircle;
	private String source;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * True only when imageUrl is neither null nor empty: null or an empty string gives false, and
	 * a.jpg gives true.
	 */
	public boolean isHaveImage() {
		return !TextUtils.isEmpty(imageUrl);
	}

	public RecommendType getRecommendType() {
		return recommendType;
	}

	public void setRecommendType(RecommendType recommendType) {
		this.recommendType = recommendType;
	}

	public boolean isPrivateCircle() {
		return privateCircle;
	}

	public void setPrivateCircle(boolean privateCircle) {
		this.privateCircle = privateCircle;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
