package net.velrevo.yoyoapp.module.settings.entity;

import java.util.List;
import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * One credit record (what was done, the score it gave and when); the reply holds the records in data.
 */
public class IntegralTrustworthinessItem extends Response implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<IntegralTrustworthinessItem> data;
	private String content;
	private int score;
	private String createTime;

	public List<IntegralTrustworthinessItem> getData() {
		return data;
	}

	public String getContent() {
		return content;
	}

	public int getScore() {
		return score;
	}

	public String getCreateTime() {
		return createTime;
	}
}
