/*
 * Carries the outcome of an id-keyed request on one grouped-list entry back to the owning
 * CircleActionManager, always through updateLocalArrangeCheckBuserState with code 41. Each
 * callback hides the loading hint and reads position, groupPosition and id from the extraData
 * string map. The only difference is the state, which is 1 on success and 0 on failure.
 */
package net.velrevo.yoyoapp.module;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class IdOpHandler extends ResponeHandler<Response>
{
	final CircleActionManager owner;
	
	IdOpHandler(CircleActionManager _owner){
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
		int groupPosition = Integer.valueOf(extra.get("groupPosition"));
		String id = extra.get("id");
		owner.updateLocalArrangeCheckBuserState(groupPosition, position, 1, 41, id);
	}
	
	@Override
	public void onFailure(Response response, Object extraData)
	{
		LoadingHint.hideHint();
		HashMap<String, String> extra =  (HashMap<String, String>) extraData;
		int position = Integer.valueOf(extra.get("position"));
		int groupPosition = Integer.valueOf(extra.get("groupPosition"));
		String id = extra.get("id");
		owner.updateLocalArrangeCheckBuserState(groupPosition, position, 0, 41, id);
	}
}
