/*
 * Applies the result of a management request on one grouped-list entry to the owning
 * CircleActionManager through updateLocalArrangeCheckBuserState. The manageType in extraData picks
 * the code: 2 maps to 2, and 3 maps to 6. Success sends state 1 and failure sends state 0.
 */
package net.velrevo.yoyoapp.module;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class ManageBuserHandler extends ResponeHandler<Response>
{
	final CircleActionManager owner;
	
	ManageBuserHandler(CircleActionManager _owner){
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
		HashMap<String, String> extra =  (HashMap<String, String>) extraData;
		int position = Integer.valueOf(extra.get("position"));
		// manageType must be present and numeric, even though only the values 2 and 3 act on it.
		int manageType = Integer.valueOf(extra.get("manageType"));
		int groupPosition = Integer.valueOf(extra.get("groupPosition"));
		String buserId = extra.get("buserId");
		// Any manageType other than 2 or 3, for example 1, matches neither branch, so only the
		// loading hint is hidden and local state is left as it is.
		if (manageType == 2){
			owner.updateLocalArrangeCheckBuserState(groupPosition, position, 1, 2, buserId);
		}
		else if (manageType == 3){
			owner.updateLocalArrangeCheckBuserState(groupPosition, position, 1, 6, buserId);
		}
	}
	
	@Override
	public void onFailure(Response response, Object extraData)
	{
		LoadingHint.hideHint();
		HashMap<String, String> extra =  (HashMap<String, String>) extraData;
		int position = Integer.valueOf(extra.get("position"));
		int manageType = Integer.valueOf(extra.get("manageType"));
		int groupPosition = Integer.valueOf(extra.get("groupPosition"));
		String buserId = extra.get("buserId");
		if (manageType == 2){
			owner.updateLocalArrangeCheckBuserState(groupPosition, position, 0, 2, buserId);
		}
		else if (manageType == 3){
			owner.updateLocalArrangeCheckBuserState(groupPosition, position, 0, 6, buserId);
		}
	}
}
