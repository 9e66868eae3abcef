/*
 * Maps the server reply for an action on one grouped-list entry, keyed by circleId, onto the
 * owning CircleActionManager using code 12. After hiding the loading hint, success sends state 1
 * to updateLocalArrangeCheckBuserState and failure sends state 0 to updateLocalCircleCheckState.
 * Both read groupPosition, position and circleId from the extraData string map.
 */
package net.velrevo.yoyoapp.module;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class CircleActionHandler extends ResponeHandler<Response>
{
	final CircleActionManager owner;
	
	CircleActionHandler(CircleActionManager _owner){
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
		int groupPosition = Integer.valueOf(extra.get("groupPosition"));
		int position = Integer.valueOf(extra.get("position"));
		// circleId is passed through as it is, and a missing key yields null rather than an
		// exception.
		String circleId = extra.get("circleId");
		owner.updateLocalArrangeCheckBuserState(groupPosition, position, 1, 12, circleId);
	}
	
	@Override
	public void onFailure(Response response, Object extraData)
	{
		LoadingHint.hideHint();
		HashMap<String, String> extra = (HashMap<String, String>) extraData;
		int groupPosition = Integer.valueOf(extra.get("groupPosition"));
		int position = Integer.valueOf(extra.get("position"));
		String circleId = extra.get("circleId");
		owner.updateLocalCircleCheckState(groupPosition, position, 0, 12, circleId);
	}
}
