/*
 * Deferred task that TopicDetailAdapter posts 200 ms after building its first row; when run, it
 * tells that row's post content view to refresh its promotion display.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import net.velrevo.yoyoapp.module.topic.ui.TopicPostContentView;

class ContentRefreshRunnable implements Runnable {

	private final TopicPostContentView contentView;

	final TopicDetailAdapter adapter;

	ContentRefreshRunnable(TopicDetailAdapter detailAdapter, TopicPostContentView postContentView) {
		this.adapter = detailAdapter;
		this.contentView = postContentView;
	}

	@Override
    public void run() {
		contentView.notifyPromotionChanged();
	}
}
