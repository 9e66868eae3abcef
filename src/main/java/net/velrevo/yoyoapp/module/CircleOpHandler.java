/*
 * Settles a pending change on one flat-list item, identified by position and circleId, once the
 * server answers. Success calls confirmLocalCirclePostState with state 1, and failure calls
 * updateLocalCirclePostState with state 0. Both use code 0 and hide the loading hint first.
 */
package net.velrevo.yoyoapp.module;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class CircleOpHandler extends ResponeHandler<Response>
{
	final CircleActionManager owner;
	
	CircleOpHandler(CircleActionManager _owner){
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
		// Only position is read here, with no groupPosition, since the post-state methods take a
		// single index.
		int position = Integer.valueOf(extra.get("position"));
		String circleId = extra.get("circleId");
		owner.confirmLocalCirclePostState(position, 1, 0, circleId);
	}
	
	@Override
	public void onFailure(Response response, Object extraData)
	{
		LoadingHint.hideHint();
		HashMap<String, String> extra =  (HashMap<String, String>) extraData;
		int position = Integer.valueOf(extra.get("position"));
		String circleId = extra.get("circleId");
		owner.updateLocalCirclePostState(position, 0, 0, circleId);
	}
}
