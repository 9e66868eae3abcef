/*
 * Click handler that runs the adapter's onExtraAction for the post and position captured when it
 * was made, ignoring the clicked view.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.topic.bean.TopicPost;

class PostClickListener implements View.OnClickListener
{
	final BaseTopicPostAdapter adapter;
	private final TopicPost post;
	private final int position;

	PostClickListener(BaseTopicPostAdapter adapter, TopicPost post, int position) {
		this.adapter = adapter;
		this.post = post;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.onExtraAction(post, position);
	}
}
