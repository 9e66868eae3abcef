/*
 * Click handler that asks the adapter to resend the captured post, passing 0 first;
 * ManageSecondaryClickListener is the same but passes 1.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.topic.bean.TopicPost;

class ManageClickListener implements View.OnClickListener
{
	final BaseTopicPostAdapter adapter;
	private final int position;
	private final TopicPost post;

	ManageClickListener(BaseTopicPostAdapter adapter, int position, TopicPost post) {
		this.adapter = adapter;
		this.position = position;
		this.post = post;
	}

	@Override
	public void onClick(View v) {
		adapter.resendPost(0, position, post);
	}

}
