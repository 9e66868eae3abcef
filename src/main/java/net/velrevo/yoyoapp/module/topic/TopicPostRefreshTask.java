package net.velrevo.yoyoapp.module.topic;

/**
 * Marks the circle for refresh and resends the failed posts.
 */
class TopicPostRefreshTask implements Runnable {

	final TopicPostActivity activity;
	
	TopicPostRefreshTask(TopicPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Floor -1 with showType 1 matches the reload from the first floor in TopicPostReloadTask.
		this.activity.needsCircleRefresh = true;
		this.activity.startFloorIndex = -1;
		this.activity.showType = 1;
		this.activity.resendFailedPosts();
	}
}
