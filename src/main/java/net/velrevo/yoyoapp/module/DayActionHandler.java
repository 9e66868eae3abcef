/*
 * Applies the server answer for a day-based change on one grouped-list entry to the owning
 * CircleActionManager through updateLocalArrangeCheckBuserState. The day value from extraData
 * picks the code: 0 selects 4, and any other value selects 5, so day 2 or day -1 also gives 5.
 * Success sends state 1 and failure sends state 0.
 */
package net.velrevo.yoyoapp.module;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class DayActionHandler extends ResponeHandler<Response>
{
	final CircleActionManager owner;
	
	DayActionHandler(CircleActionManager _owner){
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
		// day must parse as an integer even though it is only compared with 0.
		int day = Integer.valueOf(extra.get("day"));
		String buserId = extra.get("buserId");
		if (day == 0){
			owner.updateLocalArrangeCheckBuserState(groupPosition, position, 1, 4, buserId);
		}else {
			owner.updateLocalArrangeCheckBuserState(groupPosition, position, 1, 5, buserId);
		}
	}
	
	@Override
	public void onFailure(Response response, Object extraData)
	{
		LoadingHint.hideHint();
		// Resets the base class's cancel-toast setting to false on every failure, before the
		// extraData fields are read.
		this.setCancelToast(false);
		HashMap<String, String> extra =  (HashMap<String, String>) extraData;
		int position = Integer.valueOf(extra.get("position"));
		int groupPosition = Integer.valueOf(extra.get("groupPosition"));
		int day = Integer.valueOf(extra.get("day"));
		String buserId = extra.get("buserId");

		if (day == 0){
			owner.updateLocalArrangeCheckBuserState(groupPosition, position, 0, 4, buserId);
		}else {
			owner.updateLocalArrangeCheckBuserState(groupPosition, position, 0, 5, buserId);
		}

	}
}
