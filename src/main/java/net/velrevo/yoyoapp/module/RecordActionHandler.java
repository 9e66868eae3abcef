/*
 * Applies the result of a record request to the owning CircleActionManager through
 * updateLocalArrangeCheckBuserState, always using group index 0. type 1 selects code 10, and any
 * other type selects code 11. Success sends state 1 and failure sends state 0.
 */
package net.velrevo.yoyoapp.module;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class RecordActionHandler extends ResponeHandler<Response>
{
	final CircleActionManager owner;
	
	/**
	 * Set once in the constructor, and isCancelToast returns its negation, so a handler built with
	 * true answers false.
	 */
	private final boolean cancelable;

	RecordActionHandler(CircleActionManager _owner, boolean cancel){
		owner = _owner;
		this.cancelable = cancel;
	}

	@Override
	protected boolean isCancelToast()
	{
		return !cancelable;
	}
	
	@Override
	public void onSuccess(Response response, Object extraData)
	{
		LoadingHint.hideHint();
		HashMap<String, String> extra = (HashMap<String, String>) extraData;
		int position = Integer.valueOf(extra.get("position"));
		int type = Integer.valueOf(extra.get("type"));
		String recordId = extra.get("recordId");
		if (type == 1){
			// The group index is fixed at 0, so only position from extraData selects the entry,
			// and no groupPosition key is needed.
			owner.updateLocalArrangeCheckBuserState(0, position, 1, 10, recordId);
		}
		else {
			owner.updateLocalArrangeCheckBuserState(0, position, 1, 11, recordId);
		}
	}
	
	@Override
	public void onFailure(Response response, Object extraData)
	{
		LoadingHint.hideHint();
		HashMap<String, String> extra = (HashMap<String, String>) extraData;
		int position = Integer.valueOf(extra.get("position"));
		int type = Integer.valueOf(extra.get("type"));
		String recordId = extra.get("recordId");
		if (type == 1){
			owner.updateLocalArrangeCheckBuserState(0, position, 0, 10, recordId);
		}
		else {
			owner.updateLocalArrangeCheckBuserState(0, position, 0, 11, recordId);
		}

	}
}
