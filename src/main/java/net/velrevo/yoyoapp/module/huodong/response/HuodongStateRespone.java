package net.velrevo.yoyoapp.module.huodong.response;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * An event's state for its managers: the status code, the tips text and the times of the state line.
 */
public class HuodongStateRespone extends Response {

	private static final long serialVersionUID = 1L;

	private String status;
	private String tips;
	private long createTime;
	private long lineSignupendtime;
	private long lineStarttime;
	private long lineEndtime;

	public String getStatus() {
		return status;
	}

	public String getTips() {
		return tips;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getLineSignupendtime() {
		return lineSignupendtime;
	}

	public long getLineStarttime() {
		return lineStarttime;
	}

	public long getLineEndtime() {
		return lineEndtime;
	}
}
