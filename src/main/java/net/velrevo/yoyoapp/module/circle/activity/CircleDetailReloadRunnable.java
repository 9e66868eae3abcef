/*
 * Runs later from the bottom view's queue and reloads the circle detail with true, using the
 * activity held by the outer callback.
 */
package net.velrevo.yoyoapp.module.circle.activity;

class CircleDetailReloadRunnable implements Runnable {

  final CircleDetailDelayedCallback outer;

  CircleDetailReloadRunnable(CircleDetailDelayedCallback outer) {
    this.outer = outer;
  }

  @Override
  public void run() {
    outer.activity.loadCircleDetail(true);
  }
}
