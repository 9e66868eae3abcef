/*
 * Handles the reply to a circle-count request made from a topic post. On success it checks the
 * user's managed and joined circle counts against their limits and, if neither blocks, opens the
 * recruit screen for the post's circle. Failures go to an empty hook.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.CreateCircleCountModel;
import net.velrevo.yoyoapp.module.settings.activity.CircleConservatorRecruitActivity;
import net.velrevo.yoyoapp.util.YoYoEnum;
import net.velrevo.yoyoapp.util.ToastUtil;

class CircleRecruitHandler extends ResponeHandler<CreateCircleCountModel> {

	final TopicPostContentView view;

	CircleRecruitHandler(TopicPostContentView view) {
		this.view = view;
	}

	public void onRecruitSuccess(CreateCircleCountModel countModel, final Object object) {
		// Managed circles are checked first, so when both limits are reached only the
		// managed-limit toast shows.
		if (countModel.managePublicNCCount >= countModel.managePublicNCTCount) {
			ToastUtil.showToast("你管理圈子的数量已达上限,无法申请 ");
			return;
		} else if (countModel.joinPublicNCCount >= countModel.joinPublicNCTCount && view.extraMode <= YoYoEnum.CircleMemberType.NoMember.value) {
			ToastUtil.showToast("你加入的圈子的数量已达上限,无法申请 ");
			return;
		}
		CircleConservatorRecruitActivity.start(view.context, view.content.acr.cid, 19, 0, 0);
	}

	public void onRecruitFailure(CreateCircleCountModel failureInfo, final Object object) {
	}

	@Override
	protected boolean isCancelToast() {
		return true;
	}

	@Override
	public void onFailure(CreateCircleCountModel failureInfo, Object object) {
		onRecruitFailure(failureInfo, object);
	}

	@Override
	public void onSuccess(CreateCircleCountModel successInfo, Object object) {
		onRecruitSuccess(successInfo, object);
	}
}
