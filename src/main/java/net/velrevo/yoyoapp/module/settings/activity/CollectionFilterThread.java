/*
 * Worker thread for MeCollectActivity. run builds a LinkedList through layoutContents off the main
 * thread. It then posts a CollectionFilterCallback carrying list and requestTag via runOnUiThread,
 * so handleResult runs on the UI thread.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 过滤线程
 * 
 */
class CollectionFilterThread extends Thread {
	private final List list;
	private final Object requestTag;
	final MeCollectActivity activity;

	CollectionFilterThread(MeCollectActivity activity, List list, Object requestTag) {
		this.activity = activity;
		this.list = list;
		this.requestTag = requestTag;
	}

	@Override
	public void run() {
		LinkedList contents = new LinkedList();
		// Fills contents from list on this worker thread.
		activity.layoutContents(contents, list);
		if (activity != null) {
			activity.runOnUiThread(new CollectionFilterCallback(this, list, requestTag));
		}
	}
}
