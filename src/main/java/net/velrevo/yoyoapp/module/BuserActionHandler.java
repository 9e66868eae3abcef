/*
 * Turns the server reply to a request on one grouped-list entry into a local state update on the
 * owning CircleActionManager. Both callbacks hide the loading hint, then read groupPosition,
 * position and buserId from the string map in extraData. Success passes state 1 and code 7 to
 * updateLocalArrangeCheckBuserState, and failure passes state 0 and code 7 to
 * updateLocalCircleCheckState.
 */
package net.velrevo.yoyoapp.module;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class BuserActionHandler extends ResponeHandler<Response>
{
	final CircleActionManager owner;
	
	BuserActionHandler(CircleActionManager _owner){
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
		// A missing or non-numeric value makes Integer.valueOf throw NumberFormatException before
		// the owner is updated.
		int groupPosition = Integer.valueOf(extra.get("groupPosition"));
		int position = Integer.valueOf(extra.get("position"));
		String buserId = extra.get("buserId");
		owner.updateLocalArrangeCheckBuserState(groupPosition, position, 1, 7, buserId);
	}
	
	@Override
	public void onFailure(Response response, Object extraData)
	{
		LoadingHint.hideHint();
		HashMap<String, String> extra = (HashMap<String, String>) extraData;
		int groupPosition = Integer.valueOf(extra.get("groupPosition"));
		int position = Integer.valueOf(extra.get("position"));
		String buserId = extra.get("buserId");
		owner.updateLocalCircleCheckState(groupPosition, position, 0, 7, buserId);
	}
}
