package net.velrevo.yoyoapp.module.circle.fragment;

import android.content.Intent;

import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.friend.chatmessage.UpdateReceiver;
import net.velrevo.yoyoapp.module.topic.bean.TopicModel;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;

/**
 * Updates of the circle home page: a changed circle, page or resigned manager reloads the circle;
 * the results of sending a topic (post type 0: "postId", "realId", "code", "post") mark the
 * pending row as failed or sent.
 */
class CircleUpdateReceiver extends UpdateReceiver {
	final CircleHomeFragment fragment;

	CircleUpdateReceiver(CircleHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceiveIntent(Intent intent) {
		String action = intent.getAction();
		String postId = intent.getStringExtra("postId");
		TopicPost post = (TopicPost) intent.getSerializableExtra("post");
		if ("action_upload_fail0".equals(action)) {
			fragment.markPostSendFailed(postId, post);
		} else if ("action_send_fail0".equals(action) || "action_send_success0".equals(action)) {
			TopicModel model = new TopicModel();
			model.topicId = intent.getStringExtra("realId");
			model.setCode(intent.getIntExtra("code", 0));
			if ("action_send_fail0".equals(action)) {
				fragment.handleTopicSendResult(model, postId, post);
			} else {
				fragment.onTopicSendSucceeded(model, postId, post);
			}
		} else if ("update_circle_home_page".equals(action) || "resign_manager".equals(action)
				|| CircleConstants.getUpdateCircleAction().equals(action)) {
			fragment.reloadCircle();
		}
	}
}
