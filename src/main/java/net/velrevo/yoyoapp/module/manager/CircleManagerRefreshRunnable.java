/*
 * Runnable whose run simply calls loadCircleDetail on the CircleManagerActivity it holds, on
 * whatever thread runs it.
 */
package net.velrevo.yoyoapp.module.manager;

class CircleManagerRefreshRunnable implements Runnable {
    final CircleManagerActivity activity;

    CircleManagerRefreshRunnable(CircleManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadCircleDetail();
    }
}
