/*
 * When a refresh finishes, it resets the home fragment's title and header, resets paging if there
 * is a circle id, and then reloads the circle detail with true.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

import android.text.TextUtils;

import net.velrevo.yoyoapp.module.CircleRefreshCallback;

class CircleDetailRefreshCallback implements CircleRefreshCallback {

  final CircleDetailActivity activity;

  CircleDetailRefreshCallback(CircleDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onComplete() {
    activity.homeFragment.setTitle(activity.circleName);
    activity.homeFragment.setHeaderVisibility(View.VISIBLE);
    // Every circle page shown here goes back by its title bar's left button.
    activity.homeFragment.setupTitleBackButton();
    if (!TextUtils.isEmpty(activity.circleId)) {
      // Paging is reset only when circleId is non-empty, but the detail reload below runs in
      // either case.
      activity.homeFragment.resetPaging();
    }
    activity.loadCircleDetail(true);
  }
}
