package net.velrevo.yoyoapp.module.settings.entity;

import java.util.List;
import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * One membership record of the time axis: what happened and when; the reply holds the records in data.
 */
public class MemberTakeNotesItem extends Response implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<MemberTakeNotesItem> data;
	private String id;
	private String content;
	private String portraitUrl;
	private String year;
	private String month;
	private String time;

	public List<MemberTakeNotesItem> getData() {
		return data;
	}

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public String getYear() {
		return year;
	}

	public String getMonth() {
		return month;
	}

	public String getTime() {
		return time;
	}
}
