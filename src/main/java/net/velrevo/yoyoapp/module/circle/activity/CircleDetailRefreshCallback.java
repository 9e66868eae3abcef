package net.velrevo.yoyoapp.module.circle.activity;

import android.text.TextUtils;

import net.velrevo.yoyoapp.module.CircleRefreshCallback;

/**
 * Pull-to-refresh: rebuilds the header, then reloads the detail.
 */
class CircleDetailRefreshCallback implements CircleRefreshCallback {

  final CircleDetailActivity activity;

  CircleDetailRefreshCallback(CircleDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    activity.homeFragment.setCircleName(activity.circleName);
    activity.homeFragment.initHeader();
    // Page type 18 gets its own header style.
    if (activity.fromPageType == 18) {
      activity.homeFragment.applyFromPageStyle();
    }
    if (!TextUtils.isEmpty(activity.circleId)) {
      // The first tab is selected only when a circle id is known.
      activity.homeFragment.selectTab(0);
    }
    activity.loadCircleDetail(true);
  }
}
