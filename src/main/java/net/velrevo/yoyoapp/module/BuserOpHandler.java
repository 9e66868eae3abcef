/*
 * Applies the outcome of a request on one grouped-list entry to the owning CircleActionManager,
 * always through updateLocalArrangeCheckBuserState with code 42. Each callback hides the loading
 * hint and reads position, groupPosition and buserId from the extraData string map. The callbacks
 * differ only in the state they pass, which is 1 on success.
 */
package net.velrevo.yoyoapp.module;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class BuserOpHandler extends ResponeHandler<Response>
{
	final CircleActionManager owner;
	
	BuserOpHandler(CircleActionManager _owner){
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
		// The cast is unchecked, so a caller must pass a HashMap<String, String> holding these
		// three keys, or a ClassCastException follows.
		HashMap<String, String> extra =  (HashMap<String, String>) extraData;
		int position = Integer.valueOf(extra.get("position"));
		int groupPosition = Integer.valueOf(extra.get("groupPosition"));
		String buserId = extra.get("buserId");
		owner.updateLocalArrangeCheckBuserState(groupPosition, position, 1, 42, buserId);
	}
	
	@Override
	public void onFailure(Response response, Object extraData)
	{
		LoadingHint.hideHint();
		HashMap<String, String> extra =  (HashMap<String, String>) extraData;
		int position = Integer.valueOf(extra.get("position"));
		int groupPosition = Integer.valueOf(extra.get("groupPosition"));
		String buserId = extra.get("buserId");
		// Failure passes state 0.
		owner.updateLocalArrangeCheckBuserState(groupPosition, position, 0, 42, buserId);
	}
}
