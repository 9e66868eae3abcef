/*
 * Holds one notice: id, content, owning activity id, a count, and a creation time kept twice, as
 * createTime text and as the long noitcecreatetime; only plain accessors.
 */
package net.velrevo.yoyoapp.module.huodong.bean;

public class HuodongNoticeBean {
	private String id,createTime,content,activityId;
	private long count,noitcecreatetime;
	/**
	 * Unlike the other strings it starts as an empty string, so getBigintTime returns a non-null
	 * value unless a caller sets null.
	 */
	private String bigintTime = "";
	public String getActivityId() {
		return activityId;
	}
	public String getBigintTime() {
		return bigintTime;
	}
	public String getContent() {
		return content;
	}
	public long getCount() {
		return count;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getId() {
		return id;
	}
	public long getNoitcecreatetime() {
		return noitcecreatetime;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public void setBigintTime(String bigintTime) {
		this.bigintTime = bigintTime;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCount(long count) {
		this.count = count;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setNoitcecreatetime(long noitcecreatetime) {
		this.noitcecreatetime = noitcecreatetime;
	}
}
