/*
 * Runs after being posted to a list child and copies that view's on-screen position into the
 * activity, putting location[0] in lastScrollY and location[1] in scrollOffset. When
 * DebugLog.debug is set, it also logs them with positionCount.
 */
package net.velrevo.yoyoapp.module.topic;

import android.view.View;

import net.velrevo.yoyoapp.util.DebugLog;

class ScrollLocationTask implements Runnable {

	final TopicPostScrollListener listener;
	
	private final View view;

	ScrollLocationTask(TopicPostScrollListener listener, View view) {
		this.listener = listener;
		this.view = view;
	}

	@Override
	public void run() {
		int[] location = new int[2];
		this.view.getLocationOnScreen(location);
		this.listener.activity.lastScrollY = location[0];
		this.listener.activity.scrollOffset = location[1];
		if (DebugLog.debug) {
			DebugLog.logDebug("onScrollStateChanged", this.listener.activity.scrollOffset + "   " + this.listener.activity.positionCount + "    "
					+ location[0] + "   " + location[1]);
		}

	}
}
