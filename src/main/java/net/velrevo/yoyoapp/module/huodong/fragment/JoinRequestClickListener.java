/*
 * Sends the join-circle request after the user confirms in the join dialog. It closes the dialog,
 * sets pendingFlag, shows a loading hint, and posts the activity's circle id to the join URL using
 * the fragment's activityHandler for the reply.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;

class JoinRequestClickListener implements View.OnClickListener{

  final HuodongDetailFragment fragment;

  JoinRequestClickListener(HuodongDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.joinCircleDialog.dismiss();
    // Set before the request goes out, so the flag is already true by the time a success reply
    // checks it.
    fragment.pendingFlag = true;
    // 加载提示
    LoadingHint.showHint(fragment.getActivity());
    // 请求
    Map<String, String> params = new HashMap<String, String>();
    // 圈子id
    params.put("circleId", fragment.activityDetail.getCircleId());
    String url = ApiUrls.joinCircleUrl();
    YoYoClient.startRequestHadId(url, params, fragment.activityHandler);
  }

}
