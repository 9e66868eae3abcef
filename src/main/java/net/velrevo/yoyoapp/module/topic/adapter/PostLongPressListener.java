/*
 * Long-press handler that opens the post menu through prepareMenuItems for a sent, not
 * soft-deleted post.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.module.topic.ui.TopicPostItemView;
import net.velrevo.yoyoapp.util.YoYoEnum.SendStatus;

// 长按蜂语监听器
class PostLongPressListener implements View.OnLongClickListener
{
	final BaseTopicPostAdapter adapter;
	private int position;
	private TopicPost post;
	private TopicPostItemView itemView;

	public PostLongPressListener(BaseTopicPostAdapter adapter, int position, TopicPost post, TopicPostItemView itemView) {
		this.adapter = adapter;
		this.position = position;
		this.post = post;
		this.itemView = itemView;
	}

	@Override
	public boolean onLongClick(View v) {
		// 消息发送成功并且没有被删除
		if (post.sendStatus == SendStatus.Success.getValue() && post.getIssoftdelete()!=1)
		{
			// With null content hasRecs is not consulted; otherwise the menu opens only when
			// hasRecs is false.
			if (post.getContent() == null || !post.hasRecs())
			{
				// 准备弹出菜单
				adapter.prepareMenuItems(position, post, v, itemView);
			}
		}

		// Returning true even when no menu opens consumes every long press, so no ordinary click
		// follows it.
		return true;
	}

}
