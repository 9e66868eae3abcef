/*
 * Serializable holder of what is being shared: text, image or video URLs, share type, location and
 * the ids of the circle, topic and post, passed between share screens as the share_bean extra.
 * setContent or setData derive most fields from a topic Content, and the rest are filled one by
 * one through their setters.
 */
package net.velrevo.yoyoapp.util.share;

import android.content.Context;

import java.io.Serializable;

import net.velrevo.yoyoapp.module.topic.bean.Content;

public class ShareBean implements Serializable
{

	private static final long serialVersionUID = 1L;

	/*
	 * 视频文件URL（高清或标清） //只有视频有
	 */
	private String videoTargetURL = "";
	
	/**
	 * 视频 图片URL/PATH
	 */
	private String videoOrImageURL="";
	
	/*
	 * 分享类型：
	 * SH_VD--视频 
	 * SH_PC--图文
	 * 默认为SH_NONE
	 */
	private CircleShareType shareType = CircleShareType.SH_NONE;
	
	private String circleId;
	
	private String topicId;
	private String huodongId;
	
	private String title;
	
	
	
	private int typeCode;//上一个页面的ModuleNo(传入分享页面)
	
	
	public String getCircleId() {
		return circleId;
	}

	public void setCircleId(String circleId) {
		this.circleId = circleId;
	}

	private String latitude;
	private String longitute;
	/**
	 * Not derived from the content; it is filled only through its setter.
	 */
	private int thridPartName;
	private String topicPostId;
	
	public int getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(int typeCode) {
		this.typeCode = typeCode;
	}

	private String shareContent;
	private Content content;
	
	
	
	/**
	 * The image path is applied after setContent, so it replaces any picture or video thumbnail
	 * taken from the content, even when the path is null.
	 */
	public void setData(Context context,Content content, String imageFilePath) {
		setContent(context, content);
		setVideoOrImageURL(imageFilePath);
	}

	public Content getContent() {
		return content;
	}

	/**
	 * Steps run in order and later ones win: the type starts as SH_PC, a video switches it to
	 * SH_VD and puts its thumbnail in place of the first picture, and a vote with at least one
	 * item switches it to SH_VT. E.g. content with a picture, a video and a two-item vote ends as
	 * SH_VT with the video thumbnail as its image. With null content only the content field
	 * changes and earlier values stay.
	 */
	public void setContent(Context context,Content content) {
		this.content = content;
		if (null != content) {
			
			setShareContent(content.getTxt());
			if (content.pic != null && content.pic.size() > 0) {// 有图片
				setVideoOrImageURL(content.pic.get(0).url);
			}
			setShareType(CircleShareType.SH_PC);
			
			if (content.vdo != null) {
				setTitle(content.vdo.desc);
				
				
				setVideoTargetURL(content.vdo.url);
				setVideoOrImageURL(content.vdo.thm);
				setShareType(CircleShareType.SH_VD);
				
			}
			
			if (null != content.loc) {
				// Location X goes to latitude and Y to longitude.
				setLatitude(content.loc.X);
				setLongitute(content.loc.Y);
				
			
			}

			if(null != content.avote)
			{
				if(content.avote.getItems()!=null && content.avote.getItems().size() > 0)
				{
					setShareType(CircleShareType.SH_VT);
				}
				
			
			}
			
		}
	}


	
	public String getVideoTargetURL() {
		return videoTargetURL;
	}

	public void setVideoTargetURL(String videoTargetURL) {
		this.videoTargetURL = videoTargetURL;
	}

	
	

	public String getVideoOrImageURL() {
		return videoOrImageURL;
	}

	public void setVideoOrImageURL(String videoOrImageURL) {
		this.videoOrImageURL = videoOrImageURL;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public CircleShareType getShareType() {
		return shareType;
	}

	public void setShareType(CircleShareType shareType) {
		this.shareType = shareType;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitute() {
		return longitute;
	}

	public void setLongitute(String longitute) {
		this.longitute = longitute;
	}

	public int getThridPartName() {
		return thridPartName;
	}

	public void setThridPartName(int thridPartName) {
		this.thridPartName = thridPartName;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getHuodongId() {
		return huodongId;
	}

	public void setHuodongId(String huodongId) {
		this.huodongId = huodongId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTopicPostId() {
		return topicPostId;
	}

	public void setTopicPostId(String topicPostId) {
		this.topicPostId = topicPostId;
	}
	
	
}
