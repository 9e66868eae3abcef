/*
 * Settles an id-keyed change on the flat-list item at position, using code 1. After hiding the
 * loading hint, success calls confirmLocalCirclePostState with state 1 and failure calls
 * updateLocalCirclePostState with state 0, both on the owning CircleActionManager.
 */
package net.velrevo.yoyoapp.module;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class IdPositionHandler extends ResponeHandler<Response>
{
	final CircleActionManager owner;
	
	IdPositionHandler(CircleActionManager _owner){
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
		// No groupPosition is read, so extraData needs only the position and id keys.
		int position = Integer.valueOf(extra.get("position"));
		String id = extra.get("id");
		owner.confirmLocalCirclePostState(position, 1, 1, id);
	}
	
	@Override
	public void onFailure(Response response, Object extraData)
	{
		LoadingHint.hideHint();
		HashMap<String, String> extra =  (HashMap<String, String>) extraData;
		int position = Integer.valueOf(extra.get("position"));
		String id = extra.get("id");
		owner.updateLocalCirclePostState(position, 0, 1, id);
	}
}
