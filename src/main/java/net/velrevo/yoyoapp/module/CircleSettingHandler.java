/*
 * Reports the outcome of withdrawing a circle-owner application to CircleActionManager as a group
 * message with code 37, after hiding the loading hint.
 */
package net.velrevo.yoyoapp.module;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

/**
 * Reply to withdrawing a circle-owner application, code 37.
 */
class CircleSettingHandler extends ResponeHandler<Response>
{
	final CircleActionManager owner;

	CircleSettingHandler(CircleActionManager _owner){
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
		// The hint is hidden before the message goes out, on both outcomes.
		LoadingHint.hideHint();
		HashMap<String, String> extra = (HashMap<String, String>) extraData;
		owner.sendGroupMessage(0, 1, 37, extra.get("circleId"));
	}

	@Override
	public void onFailure(Response response, Object extraData)
	{
		LoadingHint.hideHint();
		HashMap<String, String> extra = (HashMap<String, String>) extraData;
		// Result 0 marks failure; onSuccess sends 1 with the same position 0 and circle id.
		owner.sendGroupMessage(0, 0, 37, extra.get("circleId"));
	}
}
