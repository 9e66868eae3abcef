/*
 * Handles replies to activity requests and always closes the loading hint first. On success, if
 * the fragment's pendingFlag marks a join started from the join dialog, it toasts any server
 * message, broadcasts the circle-list action, switches the host activity to tab 1 and clears the
 * flag. Otherwise it sends the other broadcast. On failure, code -316 suppresses the toast and
 * shows the fragment's not-member dialog.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.text.TextUtils;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleBroadcasts;
import net.velrevo.yoyoapp.module.huodong.activity.HuodongDetailActivity;
import net.velrevo.yoyoapp.module.huodong.response.ActivityResponse;
import net.velrevo.yoyoapp.util.BroadcastUtil;
import net.velrevo.yoyoapp.util.ToastUtil;

class HuodongJoinResponseHandler extends ResponeHandler<ActivityResponse> {

  final HuodongDetailFragment fragment;

  HuodongJoinResponseHandler(HuodongDetailFragment fragment) {
    this.fragment = fragment;
  }

  public void handleSuccess(ActivityResponse response, Object settag) {
    // 关闭提示
    LoadingHint.hideHint();
    if (response != null) {
      if (fragment.pendingFlag) {
        if (!TextUtils.isEmpty(response.getMsg())) {
          ToastUtil.showToast(response.getMsg());
        }
        BroadcastUtil.sendBroadcast(fragment.getActivity(), CircleBroadcasts.circleListAction());
        ((HuodongDetailActivity) fragment.getActivity()).setDiscussTab(1);
        // Once cleared, later success replies take the plain broadcast branch until another join
        // sets the flag again.
        fragment.pendingFlag = false;
      } else {
        BroadcastUtil.sendBroadcast(fragment.getActivity(), "");
      }

    }
  }

  public void handleFailure(ActivityResponse response, Object settag) {
    // 关闭提示
    LoadingHint.hideHint();
    // The toast-cancel setting is reset on every failure, so only a -316 reply ends up with it
    // set.
    setCancelToast(false);
    if (response != null && !TextUtils.isEmpty(response.getMsg())) {
      // -316 is acted on only when the reply also carries a non-empty message.
      if (response.getCode() == -316) {
        setCancelToast(true);
        fragment.showNotMemberDialog();
      }
    }
  }

  @Override
  public void onFailure(ActivityResponse response, Object settag) {
    handleFailure(response, settag);
  }

  @Override
  public void onSuccess(ActivityResponse response, Object settag) {
    handleSuccess(response, settag);
  }

}
