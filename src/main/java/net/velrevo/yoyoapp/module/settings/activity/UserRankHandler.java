/*
 * Loads the member rank for MemberIntroduceActivity. A non-null reply is bound through
 * bindMemberRank and the error layout is hidden. Failure hides the loading hint, shows the error
 * layout and hides the member list.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.UserRankItem;

/**
 * 获取会员等级ResponeHandler
 * 
 */
class UserRankHandler extends ResponeHandler {
	final MemberIntroduceActivity activity;

	UserRankHandler(MemberIntroduceActivity activity) {
		// The casts in onSuccess and onFailure expect UserRankItem replies.
		super(UserRankItem.class);
		this.activity = activity;
	}

	public void handleSuccess(UserRankItem response, Object requestObj) {
		setCancelToast(true);
		// A null body leaves both the error layout and the member list as they were.
		if (response == null) {
			return;
		} else {
			activity.bindMemberRank(response);
			activity.mistakeLayout.setVisibility(View.GONE);
		}
	}

	public void handleFailure(UserRankItem response, Object requestObj) {
		setCancelToast(false);
		LoadingHint.hideHint();
		activity.mistakeLayout.setVisibility(View.VISIBLE);
		activity.memberListView.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(Response response, Object requestObj) {
		handleFailure((UserRankItem) response, requestObj);
	}

	@Override
	public void onSuccess(Response response, Object requestObj) {
		handleSuccess((UserRankItem) response, requestObj);
	}
}
