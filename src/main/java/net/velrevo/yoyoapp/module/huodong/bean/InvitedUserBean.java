/*
 * Pairs a user id with an int invitation status; the id starts null and the status 0 until set.
 */
package net.velrevo.yoyoapp.module.huodong.bean;

public class InvitedUserBean {
	private String userId = null;
	private int invitStatus = 0;
	
	public int getInvitStatus() {
		return invitStatus;
	}
	public String getUserId() {
		return userId;
	}
	public void setInvitStatus(int invitStatus) {
		this.invitStatus = invitStatus;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
