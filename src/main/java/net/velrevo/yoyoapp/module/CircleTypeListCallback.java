/*
 * Reports a manager application or its withdrawal to CircleActionManager as a group message at
 * position 0, with result 1 on success and 0 on failure.
 */
package net.velrevo.yoyoapp.module;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

/**
 * Reply to a manager application (type 2, code 43) or its withdrawal (type 0, code 44).
 */
class CircleTypeListCallback extends ResponeHandler<Response>
{
	final CircleActionManager owner;

	CircleTypeListCallback(CircleActionManager _owner){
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
		// Only type "2" selects 43; "0", any other value or a missing type falls to 44, so a null
		// type gives code 44.
		owner.sendGroupMessage(0, 1, "2".equals(extra.get("type")) ? 43 : 44, extra.get("circleId"));
	}

	@Override
	public void onFailure(Response response, Object extraData)
	{
		LoadingHint.hideHint();
		HashMap<String, String> extra = (HashMap<String, String>) extraData;
		owner.sendGroupMessage(0, 0, "2".equals(extra.get("type")) ? 43 : 44, extra.get("circleId"));
	}
}
