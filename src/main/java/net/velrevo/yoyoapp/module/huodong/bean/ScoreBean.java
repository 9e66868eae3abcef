/*
 * Holds one score entry (nickname, portrait, content, creation time, score) together with the
 * aggregates averageScore and scorePersonCount, all set and read through plain accessors.
 */
package net.velrevo.yoyoapp.module.huodong.bean;

public class ScoreBean {
	/**
	 * The initializer belongs to username alone, so nickname, portraitUrl, content and createTime
	 * start null.
	 */
	private String nickname,portraitUrl,content,createTime,username="";
	private String bigintTime = "";
	private int score;
	private long systemtime;
	/**
	 * averageScore is never computed here from score or scorePersonCount; callers set each value
	 * themselves.
	 */
	private float averageScore=0f;
	private int scorePersonCount=0;
	
	public float getAverageScore() {
		return averageScore;
	}
	public String getBigintTime() {
		return bigintTime;
	}
	public String getContent() {
		return content;
	}
	/**
	 * The accessor pair is spelled getCreatetime and setCreatetime, so its bean property name is
	 * createtime, not createTime like the field.
	 */
	public String getCreatetime() {
		return createTime;
	}
	public String getNickname() {
		return nickname;
	}
	public String getPortraitUrl() {
		return portraitUrl;
	}
	public int getScore() {
		return score;
	}
	public int getScorePersonCount() {
		return scorePersonCount;
	}
	public long getSystemtime() {
		return systemtime;
	}
	public String getUsername() {
		return username;
	}
	public void setAverageScore(float averageScore) {
		this.averageScore = averageScore;
	}
	
	public void setBigintTime(String bigintTime) {
		this.bigintTime = bigintTime;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreatetime(String createTime) {
		this.createTime = createTime;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public void setScorePersonCount(int scorePersonCount) {
		this.scorePersonCount = scorePersonCount;
	}
	public void setSystemtime(long systemtime) {
		this.systemtime = systemtime;
	}
	public void setUsername(String username) {
		this.username = username;
	}
}
