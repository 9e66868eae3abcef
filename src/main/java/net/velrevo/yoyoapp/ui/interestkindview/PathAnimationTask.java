/*
 * Worker that animates a ConnectionTestingView's path one segment group at a time. Each group
 * starts a fresh path at its first segment's start, publishes each segment's start and end to the
 * view, posts a redraw and sleeps. The last segment of every group except the final one is added
 * to endpoints. Afterwards it calls helper.onFinish if a helper is set and restarts the path at
 * the last end point.
 */
package net.velrevo.yoyoapp.ui.interestkindview;

import android.graphics.Path;

import java.util.List;

import net.velrevo.yoyoapp.util.TraceUtils;

class PathAnimationTask implements Runnable {
	final ConnectionTestingView view;

	PathAnimationTask(ConnectionTestingView view) {
		this.view = view;
		delay = 200;
	}

	private int delay;

	public void run() {
		TraceUtils.logMessage("connection testing view : ");
		for (int i = 0; i < view.segmentGroups.size(); i++) {
			view.path = new Path();
			List<HexGeometry> hexes = view.segmentGroups.get(i);
			// Each group must hold at least one segment, or get(0) throws.
			HexGeometry first = hexes.get(0);
			view.path.moveTo((first.start.x), (first.start.y));
			for (int j = 0, jLen = hexes.size(); j < jLen; j++) {
				// Only the first two segments of the first group wait 600 ms; every other segment
				// waits 200 ms.
				if (i == 0 && j < 2) {
					delay = 600;
				} else {
					delay = 200;
				}
				HexGeometry hex = hexes.get(j);
				view.lastPathX = hex.start.x;
				view.lastPathY = hex.start.y;
				try {
					view.pathX = hex.end.x;
					view.pathY = hex.end.y;
					view.postInvalidate();
					Thread.sleep(delay);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (i < view.segmentGroups.size() - 1) {
				view.endpoints.add(view.segmentGroups.get(i).get(
						view.segmentGroups.get(i).size() - 1));
			}
			view.postInvalidate();
			try {
				// Pauses twice the last segment's delay, normally 400 ms, or 1200 ms when the
				// first group has at most two segments.
				Thread.sleep(delay * 2);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// onFinish and showEndAvatars happen only with a helper, but the path reset below always
		// runs.
		if (view.helper != null) {
			view.helper.onFinish();
			view.showEndAvatars = true;
			view.postInvalidate();
		}
		view.path = new Path();
		view.path.moveTo(view.pathX, view.pathY);
		view.postInvalidate();
	}
}
