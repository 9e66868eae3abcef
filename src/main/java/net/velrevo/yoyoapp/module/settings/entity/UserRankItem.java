/*
 * Serializable Response subclass carrying four integer values (isOrdinaryMember,
 * isIdentificationMember, isSeniorMember, buyStatus), set either through the all-fields
 * constructor or the individual setters.
 */
package net.velrevo.yoyoapp.module.settings.entity;

import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class UserRankItem extends Response implements Serializable {
	private static final long serialVersionUID = 8521268564781026420L;
	/**
	 * All four values are 0 after the no-argument constructor, and no setter checks or limits the
	 * range of what is stored.
	 */
	private int isOrdinaryMember,isIdentificationMember,isSeniorMember,buyStatus;
	public UserRankItem() {
		super();
	}
	public UserRankItem(int isOrdinaryMember, int isIdentificationMember,
			int isSeniorMember, int buyStatus) {
		super();
		this.isOrdinaryMember = isOrdinaryMember;
		this.isIdentificationMember = isIdentificationMember;
		this.isSeniorMember = isSeniorMember;
		this.buyStatus = buyStatus;
	}
	/**
	 * Static accessor for the fixed serialVersionUID; changing that constant makes instances
	 * serialized earlier fail to deserialize into this class.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public int getBuyStatus() {
		return buyStatus;
	}
	public int getIsIdentificationMember() {
		return isIdentificationMember;
	}
	public int getIsOrdinaryMember() {
		return isOrdinaryMember;
	}
	public int getIsSeniorMember() {
		return isSeniorMember;
	}
	public void setBuyStatus(int buyStatus) {
		this.buyStatus = buyStatus;
	}
	public void setIsIdentificationMember(int isIdentificationMember) {
		this.isIdentificationMember = isIdentificationMember;
	}
	public void setIsOrdinaryMember(int isOrdinaryMember) {
		this.isOrdinaryMember = isOrdinaryMember;
	}
	public void setIsSeniorMember(int isSeniorMember) {
		this.isSeniorMember = isSeniorMember;
	}
	
}
