/*
 * Reacts to broadcasts for the circle detail screen. It compares the intent action against four
 * values in turn and changes the activity to match: it resets membership, marks a master
 * application as pending, updates the apply state, or reloads the detail.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.velrevo.yoyoapp.module.circle.CircleConstants;

class CircleDetailBroadcastReceiver extends BroadcastReceiver {

  final CircleDetailActivity activity;

  CircleDetailBroadcastReceiver(CircleDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals("retirement_broadcast_receiver")) {
      activity.resetMemberState();
    } else if (intent.getAction().equals(CircleConstants.getMasterApplyAction())) {
      // The flag is set before updateStatusViews runs, so the fragment redraws with the new value.
      activity.masterApplyPending = true;
      activity.homeFragment.updateStatusViews();
    } else if (intent.getAction().equals(CircleConstants.getApplyMemberAction())) {
      Bundle bundle = intent.getExtras();
      // The state extra is read under the action string itself. Only a value of 1 changes
      // anything: it sets the apply state to 3 and rebinds the bottom view with the updated
      // detail.
      int state = bundle.getInt(CircleConstants.getApplyMemberAction());
      if (state == 1) {
        activity.circleDetail.setApplyMember(3);
        activity.bottomView.bindCircle(activity.circleDetail, activity.fromPageType);
      }
    } else if (CircleConstants.getRefreshCircleAction().equals(intent.getAction())) {
      // Reloads with false, while the refresh and delayed callbacks pass true.
      activity.loadCircleDetail(false);
    }
  }
}
