/*
 * Hides the loading hint; the cache reader posts it when reading fails after posts were restored.
 */
package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;

class LoadingHideRunnable implements Runnable {

	final TopicPostCacheReader reader;

	@Override
	public void run() {
		LoadingHint.hideHint();
	}

	LoadingHideRunnable(TopicPostCacheReader reader) {
		this.reader = reader;
	}
}
