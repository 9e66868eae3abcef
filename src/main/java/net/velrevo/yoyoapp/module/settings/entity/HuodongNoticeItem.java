package net.velrevo.yoyoapp.module.settings.entity;

import java.util.List;
import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * One notice of an activity: its text and its time (biginttime, the paging cursor); the reply of a page holds the notices in data.
 */
public class HuodongNoticeItem extends Response implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<HuodongNoticeItem> data;
	private String content;
	private long biginttime;

	public List<HuodongNoticeItem> getData() {
		return data;
	}

	public String getContent() {
		return content;
	}

	public long getBiginttime() {
		return biginttime;
	}
}
