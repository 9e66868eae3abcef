package net.velrevo.yoyoapp.common.protocol.entity;

import java.io.Serializable;

/**
 * Base of every server reply: the body's code (1 = success) and msg, plus opCode, the outer
 * envelope code that ResponeHandler writes after parsing.
 */
public class Response implements Serializable {

	private static final long serialVersionUID = 1L;

	public int opCode;

	private int code;

	private String msg;

	public Response() {
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
