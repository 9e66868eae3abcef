/*
 * Holds the editable details of one activity together with six boolean markers that record which
 * groups of those details have changed. Setters and getters only store and return values; setting
 * a value does not touch its marker, so a caller has to set both. It is Serializable with a fixed
 * serialVersionUID of 1, so an instance can be written out and read back while its fields stay
 * compatible.
 */
package net.velrevo.yoyoapp.module.huodong.bean;

import java.io.Serializable;

public class HuodongDetailBean implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * All ten strings start null; starttime and endtime are kept as text, and this class never
	 * parses or compares them.
	 */
	private String address,city,starttime,endtime,circleid,posterurl,title,localPicUrl,detail,id;
	/**
	 * A new bean has signuptype 1 and islimitmembercount, membercount, isfree and fee all 0; fee
	 * is an int, so it holds whole numbers only.
	 */
	private int signuptype=1,islimitmembercount=0,membercount=0,isfree=0,fee=0;
	/**
	 * Both coordinates are 0.0 until their setters are called.
	 */
	private double addresslocationx,addresslocationy;
	/**
	 * Is a long starting at 0; nothing here ties it to starttime or endtime.
	 */
	private long beforedays=0;
	private boolean isCityOrAddressModified=false,isEndTimeModified=false;//是否被修改了标题，截止时间，地点，金额等
	/**
	 * Each marker starts false and changes only through its own setter; none is cleared again when
	 * its value is set a second time.
	 */
	private boolean isStartTimeModified=false,isTitleModified=false;
	private boolean isSignUpEndTimeModified=false,isFeeModified=false;
	
	public String getAddress() {
		return address;
	}
	public double getAddresslocationx() {
		return addresslocationx;
	}
	public double getAddresslocationy() {
		return addresslocationy;
	}
	public long getBeforedays() {
		return beforedays;
	}
	public String getCircleid() {
		return circleid;
	}
	public String getCity() {
		return city;
	}
	public String getDetail() {
		return detail;
	}
	public String getEndtime() {
		return endtime;
	}
	public int getFee() {
		return fee;
	}
	public String getId() {
		return id;
	}
	public int getIsfree() {
		return isfree;
	}
	public int getIslimitmembercount() {
		return islimitmembercount;
	}
	public String getLocalPicUrl() {
		return localPicUrl;
	}
	public int getMembercount() {
		return membercount;
	}
	public String getPosterurl() {
		return posterurl;
	}
	public int getSignuptype() {
		return signuptype;
	}
	public String getStarttime() {
		return starttime;
	}
	public String getTitle() {
		return title;
	}
	
	/**
	 * Getter and setter drop the field's is prefix (isCityOrAddressModified and
	 * setCityOrAddressModified), so under JavaBeans naming the boolean property is
	 * cityOrAddressModified; the other markers follow the same pattern.
	 */
	public boolean isCityOrAddressModified() {
		return isCityOrAddressModified;
	}
   
	public boolean isEndTimeModified() {
		return isEndTimeModified;
	}
	public boolean isFeeModified() {
		return isFeeModified;
	}
	public boolean isSignUpEndTimeModified() {
		return isSignUpEndTimeModified;
	}
	public boolean isStartTimeModified() {
		return isStartTimeModified;
	}
	public boolean isTitleModified() {
		return isTitleModified;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAddresslocationx(double addresslocationx) {
		this.addresslocationx = addresslocationx;
	}
	public void setAddresslocationy(double addresslocationy) {
		this.addresslocationy = addresslocationy;
	}
	public void setBeforedays(long beforedays) {
		this.beforedays = beforedays;
	}
	public void setCircleid(String circleid) {
		this.circleid = circleid;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCityOrAddressModified(boolean isCityOrAddressModified) {
		this.isCityOrAddressModified = isCityOrAddressModified;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public void setEndTimeModified(boolean isEndTimeModified) {
		this.isEndTimeModified = isEndTimeModified;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public void setFee(int fee) {
		this.fee = fee;
	}
	public void setFeeModified(boolean isFeeModified) {
		this.isFeeModified = isFeeModified;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsfree(int isfree) {
		this.isfree = isfree;
	}
	public void setIslimitmembercount(int islimitmembercount) {
		this.islimitmembercount = islimitmembercount;
	}
	public void setLocalPicUrl(String localPicUrl) {
		this.localPicUrl = localPicUrl;
	}
	public void setMembercount(int membercount) {
		this.membercount = membercount;
	}
	public void setPosterurl(String posterurl) {
		this.posterurl = posterurl;
	}
	public void setSignUpEndTimeModified(boolean isSignUpEndTimeModified) {
		this.isSignUpEndTimeModified = isSignUpEndTimeModified;
	}
	public void setSignuptype(int signuptype) {
		this.signuptype = signuptype;
	}
	public void setStartTimeModified(boolean isStartTimeModified) {
		this.isStartTimeModified = isStartTimeModified;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTitleModified(boolean isTitleModified) {
		this.isTitleModified = isTitleModified;
	}
	
}
