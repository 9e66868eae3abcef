/*
 * Finishes a favorite request for the object at a list position, using code 31 with the owning
 * CircleActionManager. Success confirms state 1 through confirmLocalCirclePostState. Failure sets
 * state 0 through updateLocalCirclePostState and then shows a fixed toast message.
 */
package net.velrevo.yoyoapp.module;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.util.ToastUtil;

class FavoriteHandler extends ResponeHandler<Response>
{
	final CircleActionManager owner;
	
	FavoriteHandler(CircleActionManager _owner){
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
		int position = Integer.valueOf(extra.get("position"));
		String objectId = extra.get("objectId");
		owner.confirmLocalCirclePostState(position, 1, 31, objectId);
	}
	
	@Override
	public void onFailure(Response response, Object extraData)
	{
		LoadingHint.hideHint();
		HashMap<String, String> extra = (HashMap<String, String>) extraData;
		int position = Integer.valueOf(extra.get("position"));
		String objectId = extra.get("objectId");
		owner.updateLocalCirclePostState(position, 0, 31, objectId);
		// The toast appears only when a response object exists, so a null response still updates
		// local state but shows nothing.
		if (response != null){
			ToastUtil.showToast("收藏失败");
		}
	}
}
