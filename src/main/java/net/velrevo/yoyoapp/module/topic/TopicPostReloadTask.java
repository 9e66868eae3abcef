/*
 * Resets paging to start floor -1 with a page size of 10 and showType 1, then requests the posts
 * with those values.
 */
package net.velrevo.yoyoapp.module.topic;

/**
 * Reloads the topic posts from the first floor.
 */
class TopicPostReloadTask implements Runnable {

	final TopicPostActivity activity;
	
	TopicPostReloadTask(TopicPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.showType = 1;
		this.activity.startFloorIndex = -1;
		this.activity.pageSize = 10;
		this.activity.requestTopicPosts(this.activity.pageSize, this.activity.startFloorIndex);
	}
}
