/*
 * Resolves a favorite request on a post with code 33 at the given position of the owning
 * CircleActionManager. Success confirms state 1. Failure sets state 0 and, when a response
 * arrived, shows its message as a toast.
 */
package net.velrevo.yoyoapp.module;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.util.ToastUtil;

class PostFavoriteHandler extends ResponeHandler<Response>
{
	final CircleActionManager owner;
	
	PostFavoriteHandler(CircleActionManager _owner){
		owner = _owner;
	}

	@Override
	protected boolean isCancelToast()
	{
		// Returns true, unlike most handlers in this package, which return false.
		return true;
	}
	
	@Override
	public void onSuccess(Response response, Object extraData)
	{
		LoadingHint.hideHint();
		HashMap<String, String> extra = (HashMap<String, String>) extraData;
		int position = Integer.valueOf(extra.get("position"));
		String postId = extra.get("postId");
		owner.confirmLocalCirclePostState(position, 1, 33, postId);
	}
	
	@Override
	public void onFailure(Response response, Object extraData)
	{
		LoadingHint.hideHint();
		HashMap<String, String> extra = (HashMap<String, String>) extraData;
		int position = Integer.valueOf(extra.get("position"));
		String postId = extra.get("postId");
		owner.updateLocalCirclePostState(position, 0, 33, postId);
		// The message text comes from the server response, so a null response shows nothing.
		if (response != null){
			ToastUtil.showToast(response.getMsg());
		}
	}
}
