/*
 * Routes a click on the detail fragment's action button by the button's current text. One label
 * opens the management screen with the activity's time, address, poster and title. Two others send
 * a cancel or quit request through the fragment's requestActivity. Another opens the scoring
 * screen and expects a result back. The labels are tested in order and only the first match runs.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.content.Intent;
import android.view.View;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.module.huodong.activity.HuodongManagerActivity;
import net.velrevo.yoyoapp.module.huodong.activity.HuodongScoreActivity;
import net.velrevo.yoyoapp.ui.IconTextButton;

class HuodongActionClickListener implements View.OnClickListener {

  final HuodongDetailFragment fragment;

  HuodongActionClickListener(HuodongDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // The cast assumes this listener is attached only to an IconTextButton; any other view throws
    // ClassCastException.
    String buttonText = ((IconTextButton) v).getButtonText();
    if (buttonText.equals("")) {
      // 管理活动
      HuodongManagerActivity.startWithDetails(fragment.getActivity(), fragment.activityId,
          fragment.circleId, fragment.activityDetail.getStartTime() + "",
          fragment.activityDetail.getAddress(), fragment.activityDetail.getPosterUrl(),
          fragment.activityDetail.getTitle(), fragment.activityDetail);
    } else if (buttonText.equals("")) {
      fragment.requestActivity(ApiUrls.cancelActivityUrl(), fragment.activityId);
    } else if (buttonText.equals("")) {
      // 评价活动
      Intent intent = new Intent(fragment.getActivity(), HuodongScoreActivity.class);
      intent.putExtra("huodong_id", fragment.activityId);
      intent.putExtra("circleId", fragment.circleId);
      // 2313 is the request code under which the scoring screen's result comes back to this
      // fragment.
      fragment.startActivityForResult(intent, 2313);
    } else if (buttonText.contains("")) {
      fragment.requestActivity(ApiUrls.quitActivityUrl(), fragment.activityId);
    }
  }
}
