/*
 * Updates the flat-list record at position on the owning CircleActionManager after a management
 * request, using updateLocalCirclePostState in both callbacks. manageType 1 uses code 8, and every
 * other value uses code 9, so 0 or 5 also give 9. Success sends state 1 and failure sends state 0.
 */
package net.velrevo.yoyoapp.module;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class ManageRecordHandler extends ResponeHandler<Response>
{
	final CircleActionManager owner;
	
	ManageRecordHandler(CircleActionManager _owner){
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
		int manageType = Integer.valueOf(extra.get("manageType"));
		String recordId = extra.get("recordId");
		if (manageType == 1){
			// Only a successful manageType 1 sets the shared static CircleActionManager.enabled to
			// true, and no path here sets it back to false.
			CircleActionManager.enabled = true;
			owner.updateLocalCirclePostState(position, 1, 8, recordId);
		}
		
		else {
			owner.updateLocalCirclePostState(position, 1, 9, recordId);
		}
	}
	
	@Override
	public void onFailure(Response response, Object extraData)
	{
		LoadingHint.hideHint();
		HashMap<String, String> extra = (HashMap<String, String>) extraData;
		int position = Integer.valueOf(extra.get("position"));
		int manageType = Integer.valueOf(extra.get("manageType"));
		String recordId = extra.get("recordId");
		if (manageType == 1){
			owner.updateLocalCirclePostState(position, 0, 8, recordId);
		}
		else{
			owner.updateLocalCirclePostState(position, 0, 9, recordId);
		}
	}
}
