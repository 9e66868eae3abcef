/*
 * Reports the outcome of answering a circle invitation: success goes to sendCircleOperation and
 * failure to sendGroupMessage, each with the list position and circle id from the request's extra
 * data.
 */
package net.velrevo.yoyoapp.module;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

/**
 * Reply to an invitation: accepted (type 1, code 38) or rejected (type 2, code 39).
 */
class CircleTypeCallback extends ResponeHandler<Response>
{
	final CircleActionManager owner;

	CircleTypeCallback(CircleActionManager _owner){
		owner = _owner;
	}

	@Override
	protected boolean isCancelToast()
	{
		return false;
	}

	@Override
	public void onSuccess(Response response, Object extraData)
	{
		LoadingHint.hideHint();
		HashMap<String, String> extra = (HashMap<String, String>) extraData;
		// extra must hold a numeric "position", or Integer.valueOf throws; any type other than "1"
		// maps to code 39, so "1" gives 38 and "2" gives 39.
		owner.sendCircleOperation(Integer.valueOf(extra.get("position")), 1, "1".equals(extra.get("type")) ? 38 : 39, extra.get("circleId"));
	}

	@Override
	public void onFailure(Response response, Object extraData)
	{
		LoadingHint.hideHint();
		HashMap<String, String> extra = (HashMap<String, String>) extraData;
		owner.sendGroupMessage(Integer.valueOf(extra.get("position")), 0, "1".equals(extra.get("type")) ? 38 : 39, extra.get("circleId"));
	}
}
