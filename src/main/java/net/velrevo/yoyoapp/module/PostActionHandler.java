/*
 * Finishes a post action at a list position with code 26 on the owning CircleActionManager, hiding
 * the loading hint first. Success confirms state 1 only when a response object exists. Failure
 * always sets state 0 through updateLocalCirclePostState.
 */
package net.velrevo.yoyoapp.module;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class PostActionHandler extends ResponeHandler<Response>
{
	final CircleActionManager owner;
	
	PostActionHandler(CircleActionManager _owner){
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
		// A null response on success leaves the item untouched apart from hiding the hint.
		if (response != null)
		{
			HashMap<String, String> extra =  (HashMap<String, String>) extraData;
			int position = Integer.valueOf(extra.get("position"));
			String postId = extra.get("postId");
			owner.confirmLocalCirclePostState(position, 1, 26, postId);
		}
	}
	
	@Override
	public void onFailure(Response response, Object extraData)
	{
		LoadingHint.hideHint();
		checkResponse(response);
		HashMap<String, String> extra =  (HashMap<String, String>)extraData;
		// position must parse as an integer, or a NumberFormatException skips the owner update.
		int position = Integer.valueOf(extra.get("position"));
		String postId = extra.get("postId");
		owner.updateLocalCirclePostState(position, 0, 26, postId);
	}
	
	private void checkResponse(Response response)
	{
	}
}
