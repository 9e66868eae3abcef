/*
 * Background thread that reads the current user's pending posts for the circle from TopicPostDb
 * into the fragment, then posts RefreshRunnable to the UI thread.
 */
package net.velrevo.yoyoapp.module.circle.fragment;

import android.app.Activity;

import net.velrevo.yoyoapp.common.db.TopicPostDb;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

class LoadTopicThread extends Thread {
	final CircleHomeFragment fragment;

	LoadTopicThread(CircleHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.pendingPosts = TopicPostDb.queryTopic(fragment.circleId,
				XmppUtils.getCurrentUserName());
		// A detached fragment has no activity, so the refresh is skipped while the pending posts
		// stay stored.
		Activity activity = fragment.getActivity();
		if (activity != null) {
			activity.runOnUiThread(new RefreshRunnable(this));
		}
	}
}
