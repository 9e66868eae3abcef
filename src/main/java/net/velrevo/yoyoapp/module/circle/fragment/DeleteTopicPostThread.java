/*
 * Background thread that deletes the stored topic post with the given id from TopicPostDb, keeping
 * the database call off the UI thread.
 */
package net.velrevo.yoyoapp.module.circle.fragment;

import net.velrevo.yoyoapp.common.db.TopicPostDb;

class DeleteTopicPostThread extends Thread {
	final CircleHomeFragment fragment;
	private final String topicId;

	DeleteTopicPostThread(CircleHomeFragment fragment, String topicId) {
		this.fragment = fragment;
		this.topicId = topicId;
	}

	@Override
	public void run() {
		TopicPostDb.deleteTopicPost(topicId,
				"topicId");
	}
}
