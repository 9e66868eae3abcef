package net.velrevo.yoyoapp.module.topic;

/**
 * A scroll task to the bottom post of topic detail.
 * 
 */
class ScrollToBottomTask implements Runnable {

	final TopicPostActivity activity;

	ScrollToBottomTask(TopicPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.getListView().setSelection(this.activity.getListView().getHeaderViewsCount() + this.activity.posts.size() - 1);
	}
}
