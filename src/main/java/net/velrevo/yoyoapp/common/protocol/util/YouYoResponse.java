/*
 * Pairs a parsed reply with the request object it answered. Its getters read through to the reply
 * and fall back when it is null: code 0, opCode -1 and msg null.
 */
package net.velrevo.yoyoapp.common.protocol.util;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/** A parsed reply handed to the onSuccess/onFailedResult form of ResponeHandler. */
public class YouYoResponse<T extends Response> {

	private final T result;
	private final Object request;

	public YouYoResponse(T result, Object request) {
		this.result = result;
		this.request = request;
	}

	public T getResult() {
		return result;
	}

	public Object getRequest() {
		return request;
	}

	public int getCode() {
		return result == null ? 0 : result.getCode();
	}

	public int getOpCode() {
		return result == null ? -1 : result.opCode;
	}

	public String getMsg() {
		return result == null ? null : result.getMsg();
	}
}
