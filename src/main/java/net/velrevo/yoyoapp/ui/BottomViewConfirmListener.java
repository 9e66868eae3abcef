/*
 * Confirm-button handler for an ActivityBottomView: it dismisses the view's dialog, then branches
 * on the view's actionType to open the member introduction screen, change circle state, open a
 * circle card, or request circle settings or info. Every CircleActionManager request is preceded
 * by init with the view's context and handler, so replies reach that handler.
 */
package net.velrevo.yoyoapp.ui;

import android.view.View;

import net.velrevo.yoyoapp.module.CircleActionManager;
import net.velrevo.yoyoapp.module.circle.activity.CircleCardActivity;
import net.velrevo.yoyoapp.module.settings.activity.MemberIntroduceActivity;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.YoYoEnum;

/**
 * 底部弹出按钮
 * 
 */
class BottomViewConfirmListener implements View.OnClickListener {

	final ActivityBottomView bottomView;

	BottomViewConfirmListener(ActivityBottomView bottomView) {
		this.bottomView = bottomView;
	}

	@Override
	public void onClick(View v) {
		// The dialog is closed before any branch, so an actionType that matches no branch still
		// just dismisses it.
		bottomView.dialog.dismiss();
		if (bottomView.actionType == 36) {
			ActivityLauncher.openActivity(bottomView.getContext(),
					MemberIntroduceActivity.class);
		} else if (bottomView.actionType == 0) {
			CircleActionManager.getInstance().init(
					bottomView.getContext(), bottomView.handler);
			CircleActionManager.getInstance().changeCircleState(
					0,
					0,
					bottomView.memberType, bottomView.circleId);
		} else if (bottomView.actionType == 43
				|| bottomView.actionType == 47) {

			// For types 43 and 47, a PRIVATE circle opens its card screen; any other circle type
			// changes state exactly as type 0 does.
			if (bottomView.circleType == YoYoEnum.CircleType.PRIVATE.value) {
				CircleCardActivity.start(bottomView.getContext(), 0,
						bottomView.circleId, null, null, null,
						0);
			} else {
				CircleActionManager.getInstance().init(
						bottomView.getContext(), bottomView.handler);
				CircleActionManager.getInstance().changeCircleState(
						0,
						0,
						bottomView.memberType, bottomView.circleId);
			}
		} else if (bottomView.actionType == 37) {
			CircleActionManager.getInstance().init(
					bottomView.getContext(), bottomView.handler);
			CircleActionManager.getInstance().requestCircleSetting(
					bottomView.circleId, bottomView.uuid);
		} else if (bottomView.actionType == 46) {
			CircleActionManager.getInstance().init(
					bottomView.getContext(), bottomView.handler);
			CircleActionManager.getInstance().requestCircleInfo(
					bottomView.circleId,
					0);
		}

	}
}
