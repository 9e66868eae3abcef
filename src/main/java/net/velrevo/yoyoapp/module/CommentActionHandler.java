/*
 * Reflects the result of a comment action in the owning CircleActionManager, using code 29 and the
 * item at position. On success the change is confirmed through confirmLocalCirclePostState with
 * state 1, and on failure updateLocalCirclePostState receives state 0. The loading hint is hidden
 * before either call.
 */
package net.velrevo.yoyoapp.module;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class CommentActionHandler extends ResponeHandler<Response>
{
	final CircleActionManager owner;
	
	CommentActionHandler(CircleActionManager _owner){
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
		// A null or non-numeric position throws NumberFormatException and skips the owner update.
		int position = Integer.valueOf(extra.get("position"));
		String commentId = extra.get("commentId");
		owner.confirmLocalCirclePostState(position, 1, 29, commentId);
	}
	
	@Override
	public void onFailure(Response response, Object extraData)
	{
		LoadingHint.hideHint();
		HashMap<String, String> extra =  (HashMap<String, String>) extraData;
		int position = Integer.valueOf(extra.get("position"));
		String commentId = extra.get("commentId");
		owner.updateLocalCirclePostState(position, 0, 29, commentId);
	}
}
