/*
 * Reports the outcome of a forward request to the owning CircleActionManager as a flag, 1 on
 * success and 0 on failure. After hiding the loading hint, it passes extraData unparsed to
 * updateLocalPostForwardCount.
 */
package net.velrevo.yoyoapp.module;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class ResponseForwardHandler extends ResponeHandler<Response>
{
	final CircleActionManager owner;
	
	ResponseForwardHandler(CircleActionManager _owner){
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
		owner.updateLocalPostForwardCount(1, extraData);

	}
	
	@Override
	public void onFailure(Response response, Object extraData)
	{
		LoadingHint.hideHint();
		owner.updateLocalPostForwardCount(0, extraData);
	}
}
