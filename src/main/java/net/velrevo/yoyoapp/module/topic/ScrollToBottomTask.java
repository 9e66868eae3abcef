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
		// getBottom is a pixel coordinate used here as an item position.
		this.activity.getListView().setSelection(this.activity.getListView().getBottom());
	}
}
