/*
 * Carries one item of a list-style response and, through data, the list of such items as well,
 * since the same class is both the Response subclass and the element type of its own list. Fields
 * are filled either by the no-argument constructor plus setters or all at once by the full
 * constructor, and no method derives or validates a value. It is Serializable, so serialVersionUID
 * has to stay fixed for earlier serialized forms to be read back.
 */
package net.velrevo.yoyoapp.module.huodong.bean;

import java.io.Serializable;
import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class HuodongCentralityBean extends Response implements Serializable {
	
	/**
	 * Stays 1 only with the no-argument constructor; the full constructor overwrites it with its
	 * objType argument.
	 */
	private int objType = 1;
	private static final long serialVersionUID = 9170348251636139800L;
	/**
	 * Holds nested instances of this same class; it is null until set, and nothing here creates an
	 * empty list.
	 */
	private List<HuodongCentralityBean> data;
	private long bigintTime;
	private String address, city, id, posterUrl, startTime, title,labelTitle;
	/**
	 * These flags are ints, not booleans, and each is 0 until it is set.
	 */
	private int jointype, status,ismember,isontop,isreport,isdigest;
	private String circleName;
	public HuodongCentralityBean() {
		super();
	}
	/**
	 * Parameters come in an order unlike the field declarations (jointype before address, status
	 * after startTime), so positional callers must follow this signature and not the field list.
	 */
	public HuodongCentralityBean(List<HuodongCentralityBean> data,
			long bigintTime, int jointype, String address, String city,
			String id, String posterUrl, String startTime, int status,
			String title,int objType,String labelTitle,int ismember,int isontop,int isreport,int isdigest,
			String circleName) {
		// Runs Response's no-argument constructor before any field of this class is assigned.
		super();
		this.data = data;
		this.bigintTime = bigintTime;
		this.jointype = jointype;
		this.address = address;
		this.city = city;
		this.id = id;
		this.posterUrl = posterUrl;
		this.startTime = startTime;
		this.status = status;
		this.title = title;
		this.objType=objType;
		this.labelTitle=labelTitle;
		this.ismember=ismember;
		this.isontop=isontop;
		this.isreport=isreport;
		this.isdigest=isdigest;
		this.circleName=circleName;
	}
	/**
	 * Static accessor for the serialization constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAddress() {
		return address;
	}

	public long getBigintTime() {
		return bigintTime;
	}
	public String getCircleName() {
		return circleName;
	}
	public String getCity() {
		return city;
	}

	/**
	 * Returns the stored list reference itself, so changes the caller makes to the list show up in
	 * this object.
	 */
	public List<HuodongCentralityBean> getData() {
		return data;
	}

	public String getId() {
		return id;
	}

	public int getIsdigest() {
		return isdigest;
	}
	public int getIsmember() {
		return ismember;
	}

	public int getIsontop() {
		return isontop;
	}
	public int getIsreport() {
		return isreport;
	}
	public int getJointype() {
		return jointype;
	}
	public String getLabelTitle() {
		return labelTitle;
	}
	public int getObjType() {
		return objType;
	}
	public String getPosterUrl() {
		return posterUrl;
	}

	public String getStartTime() {
		return startTime;
	}

	public int getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBigintTime(long bigintTime) {
		this.bigintTime = bigintTime;
	}

	public void setCircleName(String circleName) {
		this.circleName = circleName;
	}

	public void setCity(String city) {
		this.city = city;
	}
	public void setData(List<HuodongCentralityBean> data) {
		this.data = data;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsdigest(int isdigest) {
		this.isdigest = isdigest;
	}
	public void setIsmember(int ismember) {
		this.ismember = ismember;
	}

	public void setIsontop(int isontop) {
		this.isontop = isontop;
	}
	public void setIsreport(int isreport) {
		this.isreport = isreport;
	}
	public void setJointype(int jointype) {
		this.jointype = jointype;
	}
	public void setLabelTitle(String labelTitle) {
		this.labelTitle = labelTitle;
	}
	public void setObjType(int objType) {
		this.objType = objType;
	}

	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setStatus(int status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
