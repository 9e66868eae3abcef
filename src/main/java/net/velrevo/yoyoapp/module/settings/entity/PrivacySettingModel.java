package net.velrevo.yoyoapp.module.settings.entity;

import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * The privacy settings of a user: blacklist size and the switches (1 = on) for showing
 * impressions and adding mobile, Sina and Tencent contacts automatically.
 */
public class PrivacySettingModel extends Response implements Serializable {

	private static final long serialVersionUID = 1L;
	public String userName;
	public int blacklistCount;
	public int isDisplayImpression;
	public int canAutoAddMobileContact;
	public int canAutoAddSinaContact;
	public int canAutoAddTencentContact;

	/** Takes over the values of a reply. */
	public void setData(PrivacySettingModel other) {
		userName = other.userName;
		blacklistCount = other.blacklistCount;
		isDisplayImpression = other.isDisplayImpression;
		canAutoAddMobileContact = other.canAutoAddMobileContact;
		canAutoAddSinaContact = other.canAutoAddSinaContact;
		canAutoAddTencentContact = other.canAutoAddTencentContact;
	}
}
