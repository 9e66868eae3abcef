/*
 * Like button handler that forwards the row view, post and position captured at creation to the
 * adapter's onSupportClicked, where FriendsPostAdapter checks the send state and sends the like
 * request.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.module.topic.ui.TopicPostItemView;

// 蜂语中点赞监听器
class SupportClickListener implements View.OnClickListener
{
	final BaseTopicPostAdapter adapter;
	private final TopicPostItemView itemView;
	private final TopicPost post;
	private final int position;

	// 点赞监听器
	SupportClickListener(BaseTopicPostAdapter adapter, TopicPostItemView itemView, TopicPost post, int position) {
		this.adapter = adapter;
		this.itemView = itemView;
		this.post = post;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.onSupportClicked(itemView, post, position);
	}

}
