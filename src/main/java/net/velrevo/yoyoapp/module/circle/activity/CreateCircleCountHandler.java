/*
 * Uses the server's circle creation counts to decide what the create-circle step shows. The stored
 * countModel sets isExceed. Member grade and circle type then choose between a create hint, a
 * limit or upgrade hint, or the category view, and finally between an upgrade prompt and the grade
 * view. A failure only installs an empty countModel.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.CreateCircleCountModel;
import net.velrevo.yoyoapp.util.YoYoEnum;

/**
 * 创建圈子类型数量处理器
 * 
 */
class CreateCircleCountHandler extends ResponeHandler<CreateCircleCountModel> {
	final CreateCircleStep2Activity activity;

	CreateCircleCountHandler(CreateCircleStep2Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(CreateCircleCountModel response, Object responseTag) {
		handleSuccess(response, responseTag);
	}

	public void handleSuccess(CreateCircleCountModel response,
			Object responseTag) {
		// A null response is replaced by an empty model, so the count fields below can always be
		// read.
		if (response == null) {
			activity.countModel = new CreateCircleCountModel();
		} else {
			activity.countModel = response;
		}
		// 判断是否超限
		if (activity.circleType == YoYoEnum.CircleType.PRIVATE.value) {
			// The limit counts as reached when the created count is not below the allowed total.
			// With 3 of 3 private circles created, isExceed is true; with 2 of 3 it is false.
			activity.isExceed = activity.countModel.createPrivateCCount < activity.countModel.createPrivateCTCount ? false
					: true;
		} else {
			activity.isExceed = activity.countModel.createPublicCCount < activity.countModel.createPublicCTCount ? false
					: true;
		}
		// Private circles need a grade other than CommonUser, and public ones need at least
		// IdentifyMember. An AdvancedMember over the limit gets the limit hint; any other grade
		// over the limit gets the upgrade hint.
		if (activity.circleType == YoYoEnum.CircleType.PRIVATE.value) {
			if (activity.memberGrade == YoYoEnum.MemberGrade.CommonUser
					.getValue()) {
				activity.showCreateHint();
			} else {
				if (activity.isExceed) {
					if (activity.memberGrade == YoYoEnum.MemberGrade.AdvancedMember
							.getValue()) {
						activity.showLimitReachedHint();
					} else {
						activity.showUpgradeCreateHint();
					}
				} else {
					activity.setupCategoryView();
				}
			}
		} else {
			if (activity.memberGrade < YoYoEnum.MemberGrade.IdentifyMember
					.getValue()) {
				// 等级为其它提示升级
				activity.showCreateHint();
			} else {
				// 公开圈判断是否超限
				if (activity.isExceed) {
					if (activity.memberGrade == YoYoEnum.MemberGrade.AdvancedMember
							.getValue()) {
						activity.showLimitReachedHint();
					} else {
						activity.showUpgradeCreateHint();
					}
				} else {
					activity.setupCategoryView();
				}
			}
		}
		// 是否显示升级提示
		if (activity.circleType == YoYoEnum.CircleType.PRIVATE.value) {
			// This second pass uses the same grade thresholds to choose between the upgrade prompt
			// and the grade view, regardless of isExceed.
			if (activity.memberGrade == YoYoEnum.MemberGrade.CommonUser
					.getValue()) {
				activity.showUpgradePrompt();
			} else {
				activity.updateGradeView();
			}
		} else {
			if (activity.memberGrade < YoYoEnum.MemberGrade.IdentifyMember
					.getValue()) {
				// 等级为其它提示升级
				activity.showUpgradePrompt();
			} else {
				activity.updateGradeView();
			}
		}
	}

	public void handleFailure(CreateCircleCountModel model, Object responseTag) {
		activity.countModel = new CreateCircleCountModel();
	}

	@Override
	protected boolean isCancelToast() {
		return true;
	}

	@Override
	public void onFailure(CreateCircleCountModel response, Object responseTag) {
		handleFailure(response, responseTag);
	}
}
