/*
 * Handles the reply to a request started by TopicPostAdapter.startRequest. Both outcomes hide the
 * loading hint and toast any server message. On success the adapter's list is edited according to
 * its stored action and actionPosition, then the list view is refreshed.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.text.TextUtils;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.util.ToastUtil;

class TopicActionResponseHandler extends ResponeHandler<Response> {
	final TopicPostAdapter owner;

	TopicActionResponseHandler(TopicPostAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(Response response, Object requestObj) {
		LoadingHint.hideHint();
		if (response != null && !TextUtils.isEmpty(response.getMsg()))
			ToastUtil.showToast(response.getMsg());
	}

	@Override
	public void onSuccess(Response response, Object requestObj) {
		LoadingHint.hideHint();
		// 显示反馈消息
		if (response != null && !TextUtils.isEmpty(response.getMsg()))
			ToastUtil.showToast(response.getMsg());

		// Uses the adapter's current action and actionPosition, not values carried with this reply.
		switch (owner.action) {
		// Unpin: when the first post is unpinned while the second is still pinned, it moves to
		// index 1 so the pinned post stays first; pinned A, pinned B, C becomes B, A, C.
		case 0:
			// 先取出该置顶的消息然后更新状态
			TopicPost topicPost = owner.list.get(owner.actionPosition);
			// 第一条取消置顶且第二条也是置顶时,将其移到第二条的位置
			if (owner.actionPosition == 0 && owner.list.size() > 1
					&& owner.list.get(1) != null
					&& owner.list.get(1).getIsOnTop() == 1) {
				// 改为未置顶
				topicPost.setIsOnTop(0);
				// 先删除该消息
				owner.list.remove(topicPost);
				// 再加入到第二个位置
				owner.list.add(1, topicPost);
			} else
				// 否则只改为未置顶
				topicPost.setIsOnTop(0);
			break;
		case 1:
			// 先从列表中取出该消息
			topicPost = owner.list.remove(owner.actionPosition);

			// 改为置顶
			topicPost.setIsOnTop(1);
			// 再加入到list中第一个位置
			owner.list.add(0, topicPost);
			break;
		// Delete removes the row, so actionPosition must still point at the same post when the
		// reply arrives.
		case 2:
			// 更新list
			owner.list.remove(owner.actionPosition);
			break;
		default:
			break;
		}

		// 刷新列表
		owner.notifyDataSetChanged();
	}
}
