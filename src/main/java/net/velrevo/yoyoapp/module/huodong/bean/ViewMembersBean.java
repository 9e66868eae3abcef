/*
 * Extends HuodongMemberBean with the details of one member in a member list: identity strings,
 * grades, scoring flags and text times. Fields have package-private access, so classes in this
 * package can read them without the accessors. String conversion yields only the id, and when id
 * is unset toString returns null.
 */
package net.velrevo.yoyoapp.module.huodong.bean;

public class ViewMembersBean extends HuodongMemberBean{
	/**
	 * Non-zero defaults here are gender and joincount at 1; on the next line memberGrade is also
	 * 1.
	 */
	int circleTalentStatus=0,gender=1,isScored=0,iscurrentUser=0,joincount=1,jointype=0;
	int creditscore=0,memberGrade=1,pointGrade=0,usercanScore=0,score=0;
	/**
	 * portraitUrl starts with a fixed non-null path, while id, name and nickname start null.
	 */
	String id=null,name=null,nickname=null,portraitUrl="/adasd/asdas.jpg";
	String bigintTime=null,lastLoginTime=null,distance=null;
	
	public String getBigintTime() {
		return bigintTime;
	}
	public int getCircleTalentStatus() {
		return circleTalentStatus;
	}
	public int getCreditscore() {
		return creditscore;
	}
	public String getDistance() {
		return distance;
	}
	public int getGender() {
		return gender;
	}
	public String getId() {
		return id;
	}
	/**
	 * All four of getIsScored, isScored, setIsScored and setScored act on the same field. Because
	 * isScored returns int and not boolean, JavaBeans naming does not treat it as a boolean
	 * getter.
	 */
	public int getIsScored() {
		return isScored;
	}
	public int getIscurrentUser() {
		return iscurrentUser;
	}
	public int getJoincount() {
		return joincount;
	}
	public int getJointype() {
		return jointype;
	}
	public String getLastLoginTime() {
		return lastLoginTime;
	}
	public int getMemberGrade() {
		return memberGrade;
	}
	public String getName() {
		return name;
	}
	public String getNickname() {
		return nickname;
	}
	public int getPointGrade() {
		return pointGrade;
	}
	public String getPortraitUrl() {
		return portraitUrl;
	}
	public int getScore() {
		return score;
	}
	public int getUsercanScore() {
		return usercanScore;
	}
	public int isScored() {
		return isScored;
	}
	public void setBigintTime(String bigintTime) {
		this.bigintTime = bigintTime;
	}
	public void setCircleTalentStatus(int circleTalentStatus) {
		this.circleTalentStatus = circleTalentStatus;
	}
	public void setCreditscore(int creditscore) {
		this.creditscore = creditscore;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsScored(int isScored) {
		this.isScored = isScored;
	}
	public void setIscurrentUser(int iscurrentUser) {
		this.iscurrentUser = iscurrentUser;
	}
	public void setJoincount(int joincount) {
		this.joincount = joincount;
	}
	public void setJointype(int jointype) {
		this.jointype = jointype;
	}
	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
	public void setMemberGrade(int memberGrade) {
		this.memberGrade = memberGrade;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPointGrade(int pointGrade) {
		this.pointGrade = pointGrade;
	}
	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public void setScored(int isScored) {
		this.isScored = isScored;
	}
	public void setUsercanScore(int usercanScore) {
		this.usercanScore = usercanScore;
	}
	
	/**
	 * Returns id as stored, so the result is null when no id was set.
	 */
	@Override
	public String toString() {
		return id;
	}
}
