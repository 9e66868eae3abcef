/*
 * Deserialized reply holding one huodong's full detail. It travels between screens through
 * Serializable, for example as "currentRSP" in CreateStepTwoFragment's arguments, where it
 * prefills the modify form. status is the only field with a setter; every other field is set only
 * when the reply is read.
 */
package net.velrevo.yoyoapp.module.huodong.response;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * An event's detail: what it is, where and when, how one joins, its counts, the current user's relation to it, and which fields were changed after creation (1 = changed).
 */
public class HuodongByIdRespone extends Response {

	/**
	 * Must stay the same while serialized instances pass through bundles, or deserialization fails
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String detail;
	private String circleId;
	private String circleName;
	private int circleType;
	private String creator;
	private String posterUrl;
	private String city;
	private String address;
	private double addressLocationX;
	private double addressLocationY;
	/**
	 * Times are held as longs. In modify mode, signUpEndTime is copied unchanged into the create
	 * form's deadline value.
	 */
	private long startTime;
	private long endTime;
	private long signUpEndTime;
	private long systime;
	private int status;
	/**
	 * In the create form, 1 reads as public sign-up and any other value as invite-only.
	 */
	private int signUpType;
	private int joinType;
	private int isInvited;
	private int isCircleRole;
	private int isExpand;
	private int canScore;
	/**
	 * A fee or memberCount of 0 or less leaves the matching field blank in the modify form.
	 */
	private int fee;
	private int memberCount;
	private int concernUserCount;
	private int signUpUserCount;
	private String cancelUserId;
	private int isTitleModified;
	private int isStartTimeModified;
	private int isEndTimeModified;
	private int isSignUpEndTimeModified;
	private int isCityOrAddressModified;
	private int isFeeModified;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDetail() {
		return detail;
	}

	public String getCircleId() {
		return circleId;
	}

	public String getCircleName() {
		return circleName;
	}

	public int getCircleType() {
		return circleType;
	}

	public String getCreator() {
		return creator;
	}

	public String getPosterUrl() {
		return posterUrl;
	}

	public String getCity() {
		return city;
	}

	public String getAddress() {
		return address;
	}

	public double getAddressLocationX() {
		return addressLocationX;
	}

	public double getAddressLocationY() {
		return addressLocationY;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getSignUpEndTime() {
		return signUpEndTime;
	}

	public long getSystime() {
		return systime;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * The only mutator on this reply; all other values come from the server.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public int getSignUpType() {
		return signUpType;
	}

	public int getJoinType() {
		return joinType;
	}

	public int getIsInvited() {
		return isInvited;
	}

	public int getIsCircleRole() {
		return isCircleRole;
	}

	public int getIsExpand() {
		return isExpand;
	}

	public int getCanScore() {
		return canScore;
	}

	public int getFee() {
		return fee;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public int getConcernUserCount() {
		return concernUserCount;
	}

	public int getSignUpUserCount() {
		return signUpUserCount;
	}

	public String getCancelUserId() {
		return cancelUserId;
	}

	public int getIsTitleModified() {
		return isTitleModified;
	}

	public int getIsStartTimeModified() {
		return isStartTimeModified;
	}

	public int getIsEndTimeModified() {
		return isEndTimeModified;
	}

	public int getIsSignUpEndTimeModified() {
		return isSignUpEndTimeModified;
	}

	public int getIsCityOrAddressModified() {
		return isCityOrAddressModified;
	}

	public int getIsFeeModified() {
		return isFeeModified;
	}
}
