/*
 * Opens the notice screen for the discussion fragment's activity, passing only its activityId as
 * an extra.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.content.Intent;
import android.view.View;

import net.velrevo.yoyoapp.module.settings.activity.HuodongNoticeActivity;

class NoticeClickListener implements View.OnClickListener{

  final HuodongDiscuessFragment fragment;

  NoticeClickListener(HuodongDiscuessFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    Intent intent=new Intent(fragment.getActivity(),HuodongNoticeActivity.class);
    intent.putExtra("activityId", fragment.activityId);
    fragment.startActivity(intent);
  }

}
