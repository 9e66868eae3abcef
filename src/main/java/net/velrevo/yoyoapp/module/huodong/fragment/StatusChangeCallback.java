/*
 * Callback with a single onConfirm method, run when a confirmation happens.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

public abstract interface StatusChangeCallback {
  void onConfirm();
}
