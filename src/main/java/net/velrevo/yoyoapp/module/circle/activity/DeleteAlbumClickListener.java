/*
 * Confirms an album deletion. It closes the delete dialog, then sends the circle id and the
 * selected ids to the delete album URL, and the activity's deleteHandler receives the reply.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;

class DeleteAlbumClickListener implements View.OnClickListener {

  final CircleAlbumActivity activity;

  DeleteAlbumClickListener(CircleAlbumActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // The dialog is closed before the request starts, so it is gone whatever the request returns.
    activity.deleteDialog.dismiss();
    HashMap<String, String> paramsMap = new HashMap<String, String>();
    paramsMap.put("circleId", activity.circleId);
    paramsMap.put("ids", activity.getSelectedIds());
    YoYoClient.startRequestHadId(ApiUrls.deleteAlbumUrl(), paramsMap, activity.deleteHandler);
  }
}
