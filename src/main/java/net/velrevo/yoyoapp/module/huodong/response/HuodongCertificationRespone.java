package net.velrevo.yoyoapp.module.huodong.response;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * An event's certificate: the member's vcard number, with the event's title, place and times.
 */
public class HuodongCertificationRespone extends Response {

	private static final long serialVersionUID = 1L;

	private String vcardNum;
	private String title;
	private String city;
	private String address;
	private String times;

	public String getVcardNum() {
		return vcardNum;
	}

	public String getTitle() {
		return title;
	}

	public String getCity() {
		return city;
	}

	public String getAddress() {
		return address;
	}

	public String getTimes() {
		return times;
	}
}
