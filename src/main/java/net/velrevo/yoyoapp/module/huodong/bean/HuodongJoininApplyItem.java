/*
 * Describes one applicant in a join list: id, name and nickname, city, portrait address and
 * several int grades and counts. It extends Response and is Serializable, so each item also
 * carries Response state and must keep its serialVersionUID fixed for earlier serialized forms to
 * read back. Values come either from the empty constructor plus setters or from the full
 * constructor; none is validated.
 */
package net.velrevo.yoyoapp.module.huodong.bean;

import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class HuodongJoininApplyItem extends Response implements Serializable {
	private static final long serialVersionUID = -9064064791576827875L;
	/**
	 * All six ints start at 0 when the empty constructor is used.
	 */
	private int circleTalentStatus, creditscore, gender, joincount,
			memberGrade, pointGrade;
	private String city, id, name, nickname, portraitUrl;

	/**
	 * Leaves every field at its default, null strings and zero ints, and runs the superclass's
	 * no-argument constructor implicitly.
	 */
	public HuodongJoininApplyItem() {
	}

	/**
	 * After id, parameters run in alphabetical order by name, mixing String and int; name and
	 * nickname are adjacent Strings, so swapping them still compiles.
	 */
	public HuodongJoininApplyItem(String id, int circleTalentStatus,
			String city, int creditscore, int gender, int joincount,
			int memberGrade, String name, String nickname, int pointGrade,
			String portraitUrl) {
		super();
		this.id = id;
		this.circleTalentStatus = circleTalentStatus;
		this.city = city;
		this.creditscore = creditscore;
		this.gender = gender;
		this.joincount = joincount;
		this.memberGrade = memberGrade;
		this.name = name;
		this.nickname = nickname;
		this.pointGrade = pointGrade;
		this.portraitUrl = portraitUrl;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getCircleTalentStatus() {
		return circleTalentStatus;
	}

	public String getCity() {
		return city;
	}

	public int getCreditscore() {
		return creditscore;
	}

	public int getGender() {
		return gender;
	}

	public String getId() {
		return id;
	}

	public int getJoincount() {
		return joincount;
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

	public void setCircleTalentStatus(int circleTalentStatus) {
		this.circleTalentStatus = circleTalentStatus;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCreditscore(int creditscore) {
		this.creditscore = creditscore;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setJoincount(int joincount) {
		this.joincount = joincount;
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
}
