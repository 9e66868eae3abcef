/*
 * Click handler that calls the adapter's resendPost with 1 first, for the post and position
 * captured at construction; ManageClickListener passes 0.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.topic.bean.TopicPost;

class ManageSecondaryClickListener implements View.OnClickListener
{
	final BaseTopicPostAdapter adapter;
	private final int position;
	private final TopicPost post;

	ManageSecondaryClickListener(BaseTopicPostAdapter adapter, int position, TopicPost post) {
		this.adapter = adapter;
		this.position = position;
		this.post = post;
	}

	@Override
	public void onClick(View v) {
		adapter.resendPost(1, position, post);
	}
}
