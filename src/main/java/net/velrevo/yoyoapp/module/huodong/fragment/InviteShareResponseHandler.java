/*
 * Turns the server's list of users already invited to an activity into the invite-sharing screen.
 * On success, and only while the fragment's inviterMode is set, each InvitedUserBean becomes an
 * InviteUserModel with its user id, status and a hint chosen by that status. A RecommendInfo is
 * then built from the activity id, circle name, title and poster, and ShareContentToFriendActivity
 * is started with request code 2312. On failure it shows the not-member dialog for code -316 and
 * toasts the server message for any other code.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.text.TextUtils;

import java.util.ArrayList;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.InviteUserModel;
import net.velrevo.yoyoapp.module.friend.activity.ShareContentToFriendActivity;
import net.velrevo.yoyoapp.module.friend.been.RecommendInfo;
import net.velrevo.yoyoapp.module.huodong.bean.InvitedUserBean;
import net.velrevo.yoyoapp.module.huodong.response.getActivityInviterResponse;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum.ChooseContactType;
import net.velrevo.yoyoapp.util.YoYoEnum.RecommendType;

class InviteShareResponseHandler extends ResponeHandler<getActivityInviterResponse> {

  final HuodongDetailFragment fragment;

  InviteShareResponseHandler(HuodongDetailFragment fragment) {
    this.fragment = fragment;
  }

  public void handleSuccess(getActivityInviterResponse response, Object settag) {
    // 关闭提示
        LoadingHint.hideHint();
        // Without inviterMode, a success only closes the hint; ToggleActionClickListener sets the
        // flag before sending this request.
        if (response != null && fragment.inviterMode) {
          // 邀请分享
          ArrayList<InviteUserModel> invitees = new ArrayList<InviteUserModel>();
          // getData() must be non-null here; an empty list still opens the share screen, just with
          // no invitees attached.
          for (InvitedUserBean invited : response.getData()) {
            InviteUserModel user = new InviteUserModel();
            user.setUserId(invited.getUserId());
            user.status = invited.getInvitStatus();
            // Status 1 selects one hint label and every other status selects the other.
            user.setInviteHint(invited.getInvitStatus() == 1 ? "" : "");
            invitees.add(user);
          }
          RecommendInfo recoInfo = new RecommendInfo();
          recoInfo.setPrivateCircle(true);
          recoInfo.setId(fragment.activityId);
          // The message takes the circle name first and the activity title second.
          recoInfo.setContent(String.format("我邀请你参加“%s”活动“%s”",
              fragment.activityDetail.getCircleName(), fragment.activityDetail.getTitle()));
          String posterUrl = fragment.activityDetail.getPosterUrl();
          // A null or empty poster URL selects the HuodongNoPortrait type; any other URL selects
          // Huodong.
          recoInfo.setRecommendType(TextUtils.isEmpty(posterUrl) ? RecommendType.HuodongNoPortrait
              : RecommendType.Huodong);
          recoInfo.setImageUrl(posterUrl);
          ShareContentToFriendActivity.startForInvite(fragment.getActivity(), recoInfo,
              ChooseContactType.Default, "", invitees, 2312);
        }
  }

  public void handleFailure(getActivityInviterResponse response, Object settag) {
    // 关闭提示
    LoadingHint.hideHint();
    setCancelToast(false);
    // A failure with no response or with an empty message shows nothing beyond closing the hint.
    if (response != null && !TextUtils.isEmpty(response.getMsg())) {
      if (response.getCode() == -316) {
        setCancelToast(true);
        fragment.showNotMemberDialog();
      } else {
        ToastUtil.showToast(response.getMsg());
      }
    }
  }

  @Override
  public void onFailure(getActivityInviterResponse response, Object settag) {
    handleFailure(response, settag);
  }

  @Override
  public void onSuccess(getActivityInviterResponse response, Object settag) {
    handleSuccess(response, settag);
  }

}
