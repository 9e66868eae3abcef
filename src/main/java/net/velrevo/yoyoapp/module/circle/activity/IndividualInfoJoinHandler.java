/*
 * Handles the response to a join request made from the individual info screen. It returns to
 * CircleDetailActivity2 only when the request's type parameter was 1.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.content.Intent;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.UserItem;

class IndividualInfoJoinHandler extends ResponeHandler<UserItem> {

	final RecruitCentralityIndividualInfoActivityNoEditable activity;

	IndividualInfoJoinHandler(RecruitCentralityIndividualInfoActivityNoEditable activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(UserItem response, Object extra) {
	}

	@Override
	public void onSuccess(UserItem response, Object extra) {
		// The type is read from the request parameters carried in extra, not from the response
		// body. A missing or non-numeric value throws here.
		if (Integer.valueOf(getMapRequstObj(extra).get("type")) == 1) {
			Intent intent = new Intent(activity,
					CircleDetailActivity2.class);
			// CLEAR_TOP with SINGLE_TOP reuses an existing CircleDetailActivity2 in the back stack
			// and removes the screens above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
		}
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}
	
}
