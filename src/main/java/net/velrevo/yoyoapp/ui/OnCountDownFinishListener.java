/*
 * Callback that CountDownTask fires once the countdown reaches zero, just before it stops
 * rescheduling.
 */
package net.velrevo.yoyoapp.ui;

public interface OnCountDownFinishListener {
public void onFinish();
}
