package net.velrevo.yoyoapp.module.circle.fragment;

import java.util.List;

import android.app.Activity;

import net.velrevo.yoyoapp.module.circle.bean.CircleMainModel;

/**
 * Hands a loaded page of topics back to the home page on the UI thread (skipped once the
 * fragment is detached).
 */
class TopicLoadThread extends Thread {
	final CircleHomeFragment fragment;
	private final List<CircleMainModel> topicList;
	private final Object extra;

	TopicLoadThread(CircleHomeFragment fragment, List<CircleMainModel> topicList, Object extra) {
		this.fragment = fragment;
		this.topicList = topicList;
		this.extra = extra;
	}

	@Override
	public void run() {
		Activity activity = fragment.getActivity();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					fragment.onTopicsLoaded(topicList, extra);
				}
			});
		}
	}
}
