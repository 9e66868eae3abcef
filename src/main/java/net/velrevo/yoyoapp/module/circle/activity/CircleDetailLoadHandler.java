/*
 * Handles the reply to a circle detail request for CircleDetailActivity. A non-null reply is
 * copied into the activity's existing circleDetail, saved and shown. A failure hides the bottom
 * bar instead.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.text.TextUtils;
import android.view.View;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.CircleDetailModel;

class CircleDetailLoadHandler extends ResponeHandler<CircleDetailModel> {

  final CircleDetailActivity activity;

  CircleDetailLoadHandler(CircleDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(CircleDetailModel response, Object extra) {
    onDetailLoaded(response, extra);
  }

  @Override
  public void onFailure(CircleDetailModel response, Object extra) {
    onDetailLoadFailed(response, extra);
  }

  @Override
  protected boolean isCancelToast() {
    return false;
  }

  public void onDetailLoaded(CircleDetailModel response, Object extra) {
    LoadingHint.hideHint();
    // A null reply only hides the hint, so the current detail and UI stay as they were.
    if (response != null) {
      activity.circleDetail.resetCircleDetail(response);
      // saveStaticData and updateUi run after resetCircleDetail, so both see the new values.
      activity.saveStaticData();
      activity.updateUi();
      // The create count request is made only when hostId is empty.
      if (TextUtils.isEmpty(activity.circleDetail.hostId)) {
        activity.loadCreateCircleCount();
      }
    }
  }

  public void onDetailLoadFailed(CircleDetailModel response, Object extra) {
    LoadingHint.hideHint();
    activity.bottomView.setVisibility(View.GONE);
    activity.homeFragment.setNoNetworkVisible(false);
  }
}
