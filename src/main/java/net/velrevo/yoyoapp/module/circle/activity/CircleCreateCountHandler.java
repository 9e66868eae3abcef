/*
 * Takes the reply holding the user's circle counts for CircleDetailActivity and stores it as
 * circleCountModel. From the counts and their limits it then sets a tip message and the flag on
 * the bottom view. On failure, or with a null reply, the activity gets an empty
 * CreateCircleCountModel instead and the bottom view is left unchanged.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.CreateCircleCountModel;
import net.velrevo.yoyoapp.util.YoYoEnum;

class CircleCreateCountHandler extends ResponeHandler<CreateCircleCountModel> {

  final CircleDetailActivity activity;

  CircleCreateCountHandler(CircleDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(CreateCircleCountModel response, Object extra) {
    onCreateCountLoaded(response, extra);
  }

  @Override
  public void onFailure(CreateCircleCountModel response, Object extra) {
    onCreateCountFailed(response, extra);
  }

  @Override
  protected boolean isCancelToast() {
    return true;
  }

  public void onCreateCountLoaded(CreateCircleCountModel response, Object extra) {
    // A null reply returns early, so neither the tip nor setFromOtherPage is touched.
    if (response == null) {
      activity.circleCountModel = new CreateCircleCountModel();
      return;
    } else {
      activity.circleCountModel = response;
    }

    // The managed limit is checked first, so with 5 of 5 circles managed the first tip is shown
    // even if the joined count is also at its limit. The joined tip applies only when the member
    // type is NoMember or lower. If neither case holds, the tip is left as it was.
    if (response.managePublicNCCount >= response.managePublicNCTCount) {
      activity.bottomView.setTipMessage("\u4f60\u7ba1\u7406\u5708\u5b50\u7684\u6570\u91cf\u5df2\u8fbe\u4e0a\u9650,\u65e0\u6cd5\u7533\u8bf7 ");
    } else if (response.joinPublicNCCount >= response.joinPublicNCTCount
        && activity.circleDetail.memberType <= YoYoEnum.CircleMemberType.NoMember.value) {
      activity.bottomView.setTipMessage("\u4f60\u52a0\u5165\u7684\u5708\u5b50\u7684\u6570\u91cf\u5df2\u8fbe\u4e0a\u9650,\u65e0\u6cd5\u7533\u8bf7 ");
    }
    // Enabled when both counts are below their limits, e.g. 2 of 5 managed and 3 of 10 joined; or
    // when managed is below its limit, joined has reached its limit and the user already has a
    // member type above NoMember.
    activity.bottomView.setFromOtherPage(response.managePublicNCCount < response.managePublicNCTCount
        && (response.joinPublicNCCount < response.joinPublicNCTCount || activity.circleDetail.memberType > YoYoEnum.CircleMemberType.NoMember.value));
  }

  public void onCreateCountFailed(CreateCircleCountModel response, Object extra) {
    activity.circleCountModel = new CreateCircleCountModel();
  }
}
