/*
 * Runnable posted to the UI thread that hands list and requestTag back to
 * MeCollectActivity.handleResult, reaching the activity through the thread that created it.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import java.util.List;

/**
 * 收藏筛选回调
 * 
 */
class CollectionFilterCallback implements Runnable {
	private final List list;
	final CollectionFilterThread thread;
	private final Object requestTag;

	CollectionFilterCallback(CollectionFilterThread thread, List list, Object requestTag) {
		this.thread = thread;
		this.list = list;
		this.requestTag = requestTag;
	}

	@Override
	public void run() {
		thread.activity.handleResult(list, requestTag);
	}
}
