/*
 * Resolves a favor request on a comment with code 27, hiding the loading hint and then updating
 * the owning CircleActionManager at the given position. Failure always sends state 0 to
 * updateLocalCirclePostState. Success confirms state 1 only when a response object arrived.
 */
package net.velrevo.yoyoapp.module;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class CommentFavorHandler extends ResponeHandler<Response>
{
	final CircleActionManager owner;
	
	CommentFavorHandler(CircleActionManager _owner){
		owner = _owner;
	}
	
	@Override
	protected boolean isCancelToast()
	{
		return false;
	}
	
	@Override
	public void onFailure(Response response, Object extraData)
	{
		LoadingHint.hideHint();
		HashMap<String, String> extra =  (HashMap<String, String>) extraData;
		int position = Integer.valueOf(extra.get("position"));
		String commentId = extra.get("commentId");
		owner.updateLocalCirclePostState(position, 0, 27, commentId);
	}
	
	@Override
	public void onSuccess(Response response, Object extraData)
	{
		LoadingHint.hideHint();
		// With a null response the hint is still hidden, but the item is neither confirmed nor
		// changed.
		if (response != null)
		{
			HashMap<String, String> extra =  (HashMap<String, String>) extraData;
			int position = Integer.valueOf(extra.get("position"));
			String commentId = extra.get("commentId");
			owner.confirmLocalCirclePostState(position, 1, 27, commentId);
		}
	}
}
