/*
 * Comment button handler for one post, fixed to that post and its list position when it is
 * created.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum.SendStatus;

// 评论按钮点击监听器
class CommentClickListener implements View.OnClickListener
{
	final BaseTopicPostAdapter adapter;
	private final TopicPost post;
	private final int position;

	CommentClickListener(BaseTopicPostAdapter adapter, TopicPost post, int position) {
		this.adapter = adapter;
		this.post = post;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Posts not yet sent successfully only show a toast; otherwise pageShowMode 0 opens the
		// comment page and any other mode shows the post menu.
		if (post.sendStatus != SendStatus.Success.getValue())
			ToastUtil.showToast("正在发送中...");
		else
		{
			// 打开蜂语二级页面
			if (adapter.pageShowMode == 0)
				adapter.openPostComments(post, position);
			else
				adapter.showPostMenu(v, post, position);

		}
	}

}
