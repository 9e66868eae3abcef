/*
 * Wraps a list of score beans on the Response base. With no initializer or setter here, getData
 * returns null until it is filled.
 */
package net.velrevo.yoyoapp.module.huodong.response;

import java.util.List;
import net.velrevo.yoyoapp.module.huodong.bean.ScoreBean;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * One page of an event's scores.
 */
public class HuodongScoreRespone extends Response {

	private static final long serialVersionUID = 1L;

	private List<ScoreBean> data;

	public List<ScoreBean> getData() {
		return data;
	}
}
