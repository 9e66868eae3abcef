package net.velrevo.yoyoapp.common.protocol.util;

/** Why a request failed: the reply's codes and message. */
public class ResultDesc {

	private final int opCode;
	private final int code;
	private final String msg;

	public ResultDesc(int opCode, int code, String msg) {
		this.opCode = opCode;
		this.code = code;
		this.msg = msg;
	}

	public int getOpCode() {
		return opCode;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
