/*
 * Receives the host applicant's user info for RecruitCentralityIndividualInfoActivityNoEditable,
 * then either shows it or hides the image grid.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.ApplyHostUserInfoModel;

class IndividualInfoHostHandler extends
		ResponeHandler<ApplyHostUserInfoModel> {

	final RecruitCentralityIndividualInfoActivityNoEditable activity;

	IndividualInfoHostHandler(RecruitCentralityIndividualInfoActivityNoEditable activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(ApplyHostUserInfoModel response, Object extra) {
	}

	@Override
	public void onSuccess(ApplyHostUserInfoModel response, Object extra) {
		// A null success body leaves nothing to show, so the image grid is hidden. Otherwise
		// showUserInfo gets the whole model.
		if (response == null) {
			activity.imageGrid.setVisibility(View.GONE);
		} else {
			activity.showUserInfo(response);
		}
	}
	
}
