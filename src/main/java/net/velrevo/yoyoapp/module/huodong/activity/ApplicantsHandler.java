package net.velrevo.yoyoapp.module.huodong.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.huodong.bean.HuodongJoininApplyBean;

/**
 * Fills the applicant list. JoininApplyAdapter reads row n as item n of the bean at position n,
 * so the reply is put in once for each of its applicants.
 */
class ApplicantsHandler extends ResponeHandler<HuodongJoininApplyBean> {

	final HuodongJoininApplyActivity activity;

	ApplicantsHandler(HuodongJoininApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(HuodongJoininApplyBean response, Object params) {
		LoadingHint.hideHint();
		activity.applicants.clear();
		if (response != null && response.getList() != null) {
			for (int i = 0; i < response.getList().size(); i++) {
				activity.applicants.add(response);
			}
		}
		activity.complete();
	}

	@Override
	public void onFailure(HuodongJoininApplyBean response, Object params) {
		LoadingHint.hideHint();
		activity.resetLoading();
	}
}
