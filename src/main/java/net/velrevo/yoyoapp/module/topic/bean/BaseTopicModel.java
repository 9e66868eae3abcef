/*
 * Record for a topic post or comment, holding author, circle, time, membership and send state on
 * top of the Response fields, with its rich body kept in a Content object. The has checks, getTxt
 * and getVic all read through content and give false, an empty string or null when content is
 * absent, so they can be called before content is set. Several setters write the same field under
 * different names: setCreateTime, setCreatetime and setTime all set createTime, setContent2
 * forwards to setContent, and setIsSendFail sets sendStatus.
 */
package net.velrevo.yoyoapp.module.topic.bean;

import android.text.TextUtils;

import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class BaseTopicModel extends Response implements Serializable {

	private static final long serialVersionUID = 1165682042907924491L;
	private String id;
	private String parentId;
	private int parentType;// 该属性是客户端自己使用。0是为主题评论，1 为主题
	private String topicId;
	private String circleName;
	private String nickname;
	private String userId;
	private String portraitUrl;
	private String createTime; 
	private Content content;
	public int isMember;  //当前登录用户是不是该评论的圈子成员
	private int isSilenced;//是否被暂停发言.0表示没有被暂停，1特指被暂时
	private int isSoftDelete = 0;//客户端用来标记一个取消的回复是否已删除,
	private int isCollectDeleteing = 1;
	
	public int isAdmin;//判断当前成员是不是圈管理员
	
	/*
	 * 0标识发表成功，1为发表失败，2为在发送中。
	 * */
	public int sendStatus = 2;
	private int isTopicMember = 0; //判断该用户是否为该主题的成员。
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * True only when content has an acr whose cid is non-empty; an acr with a null or empty cid
	 * counts as none.
	 */
	public boolean hasRecs() {
		return content != null && content.acr != null
				&& !TextUtils.isEmpty(content.acr.cid);
	}

	/**
	 * Checks only that an activity part is present, not any of its fields.
	 */
	public boolean hasPromotion() {
		return content != null && content.ap != null;
	}
	
	public String getCircleName() {
		return circleName;
	}
	public Content getContent() {
		return content;
	}

	/**
	 * A null createTime comes back as an empty string; getTime returns exactly the same value.
	 */
	public String getCreatetime() {
		return this.createTime == null ? "" : this.createTime;
	}

	public String getId() {
		return this.id;
	}

	public int getIsCollectDeleteing() {
		return this.isCollectDeleteing;
	}

	public int getIsMember()
	{
	   return isMember;
	}
	public int getIsSilenced()
	{
		return isSilenced;
	}
	public int getIsTopicMember() {
		return isTopicMember;
	}
	public int getIssoftdelete() {
		return this.isSoftDelete;
	}
	
	public String getNickname() {
		return this.nickname;
	}
	public String getParentId() {
		return this.parentId;
	}
	public String getPortraiturl() {
		return this.portraitUrl;
	}

	/*
	 * 0标识发表成功，1为发表失败，2为在发送中。
	 * */
	public int getSendStatus() {
		return this.sendStatus;
	}
	public String getTime() {
		return this.createTime == null ? "" : this.createTime;
	}

	public String getTopicId() {
		return this.topicId;
	}

	/**
	 * Delegates to Content.getTxt, which prefers the acr title, then the ap title, then the plain
	 * text; with no content the result is an empty string.
	 */
	public String getTxt() {
		return this.content != null? this.content.getTxt() :"";
	}

	/**
	 * Returns userId despite the method name; setUsername writes that same field.
	 */
	public String getUsername() {
		return this.userId;
	}
	public Voice getVic() {
		return this.content != null? this.content.vic:null;
	}

	public boolean hasVideo() {
		return this.content != null && this.content.hasVideo();
	}

	/**
	 * Needs a vote whose item list is non-null and holds at least one entry, so a vote with an
	 * empty list counts as no vote.
	 */
	public boolean hasVote() {
		return this.content != null && this.content.avote != null
				&& this.content.avote.getItems() != null
				&& this.content.avote.getItems().size() > 0;
	}

	public void setCircleName(String circleName)
	{
		this.circleName = circleName;
	}
	public void setContent(Content content) {
		this.content = content;
	}

	/**
	 * Same effect as setContent; it only forwards the call.
	 */
	public void setContent2(Content content) {
		setContent(content);
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCreatetime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}


	public void setIsCollectDeleteing(int isCollectDeleteing) {
		this.isCollectDeleteing = isCollectDeleteing;
	}

	public void setIsMember(int isMember) {
		this.isMember = isMember;
	}
	
	/*
	 * 0标识发表成功，1为发表失败，2为在发送中。
	 * */
	public void setIsSendFail(int sendStatus) {
		// Stores the code as given, with no check against the 0, 1 and 2 meanings above.
		this.sendStatus = sendStatus;
	}

	public void setIsSilenced(int isSilenced) {
		this.isSilenced = isSilenced;
	}
	
	public void setIsTopicMember(int isTopicMember) {
		this.isTopicMember = isTopicMember;
	}

	public void setIssoftdelete(int isSoftDelete) {
		this.isSoftDelete = isSoftDelete;
	}
	
	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setPortraiturl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}

	public void setTime(String createTime) {
		this.createTime = createTime;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public void setUsername(String userId) {
		this.userId = userId;
	}

}
