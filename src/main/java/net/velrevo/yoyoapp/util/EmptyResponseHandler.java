/*
 * Response handler with empty success and failure callbacks, used when the result of a request is
 * not needed.
 */
package net.velrevo.yoyoapp.util;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class EmptyResponseHandler extends ResponeHandler<Response> {

	@Override
	public void onSuccess(Response response, Object userData) {
		
	}

	@Override
	public void onFailure(Response response, Object userData) {
		
	}
}
