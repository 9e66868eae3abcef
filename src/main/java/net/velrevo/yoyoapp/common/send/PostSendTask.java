/*
 * Sends one topic or post in the background. run hands a post with local images to the base task's
 * run, and any other post straight to send. send builds the form fields, chooses the update,
 * create-topic or send-post url by sendType, and starts the request; the success callback writes
 * the server id into the post, shares it when asked, and broadcasts. Each outcome here (success,
 * failure, upload failure) goes through notifyResult, which broadcasts and then calls close.
 */
package net.velrevo.yoyoapp.common.send;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.common.send.activity.SendHelper;
import net.velrevo.yoyoapp.common.send.sendsystem.SSTM;
import net.velrevo.yoyoapp.module.topic.bean.TopicModel;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.util.share.ShareBean;
import net.velrevo.yoyoapp.util.share.ThirdPartShareManager;

/**
 * Sends a topic or post in the background: uploads its local images, then posts it the way
 * SendHelper does, and broadcasts the result as ACTION_SEND_SUCCESS/ACTION_SEND_FAIL/
 * ACTION_UPLOAD_FAIL + sendType with the temporary id ("postId"), the server id ("realId"), the
 * reply code and the post.
 */
public class PostSendTask extends BaseSendTask {

	private final String parentId;
	private final TopicPost post;
	// the post's id before the server gives it one
	private final String tempId;

	public PostSendTask(Context context, int sendType, String parentId, TopicPost post) {
		super(context, sendType);
		this.parentId = parentId;
		this.post = post;
		// Kept before send replaces the post's id, so every broadcast still carries the id the
		// caller knew.
		this.tempId = post.getId();
		if (post.hasImages()) {
			// Fills the base task's images with the post's pictures when it has any.
			this.images = post.getContent().pic;
		}
	}

	@Override
	public void run() {
		if (post.hasLocalImages()) {
			super.run();
		} else {
			send();
		}
	}

	@Override
	protected void send() {
		super.send();
		String body = SSTM.getBody(post);
		Map<String, String> map = new HashMap<String, String>();
		map.put("circleId", post.getCircleId());
		map.put("tempId", tempId);
		// The post's own parentId wins; the constructor's parentId is only the fallback.
		map.put("parentId", post.getParentId() != null ? post.getParentId() : parentId);
		map.put(SSTM.getRequestCodeKey(), tempId);
		// These three send types go as topics; any other send type is sent as a post.
		final boolean isTopic = sendType == SendHelper.COMMON_SEND_CREATE_TOPIC
				|| sendType == SendHelper.COMMON_SEND_SHARE_TO_CIRCLE || sendType == SendHelper.COMMON_SEND_UPDATE_TOPIC;
		String url;
		if (sendType == SendHelper.COMMON_SEND_UPDATE_TOPIC) {
			url = ApiUrls.getUpdateTopicUrl();
			map.put("content", body);
			// For an update the topic being edited is the parent id chosen above, sent again as
			// topicId, and the request carries the create-topic type.
			map.put("topicId", map.get("parentId"));
			map.put(SSTM.getRequestTypeKey(), SSTM.getCreateTopicType());
		} else if (isTopic) {
			url = ApiUrls.getCreateTopicUrl();
			map.put("content", body);
			map.put(SSTM.getRequestTypeKey(), SSTM.getCreateTopicType());
		} else {
			url = ApiUrls.getSendPostUrl();
			map.put("body", body);
			int module = post.bean != null ? post.bean.getModule() : post.module;
			// Module 11 selects the topic-post type, 21 the activity-post type and any other value
			// the friend-post type; e.g. module 31 sends a friend post. The module comes from
			// post.bean when present.
			map.put(SSTM.getRequestTypeKey(), module == 11 ? SSTM.getSendTopicPostType()
					: (module == 21 ? SSTM.getSendActivityPostType() : SSTM.getSendFriendPostType()));
		}
		YoYoClient.startRequestHadId(url, map, new ResponeHandler<TopicModel>() {
			@Override
			public void onSuccess(TopicModel model, Object requestObj) {
				// A topic's server id is read from topicId and a post's from postId.
				String realId = isTopic ? model.topicId : model.postId;
				post.setId(realId);
				// Sharing runs only when the post carries a bean with a non-zero share type.
				if (post.bean != null && post.bean.getShareType() != 0) {
					// For a post, the topic id becomes the post's parent id.
					post.setTopicId(isTopic ? model.topicId : post.getParentId());
					share(context, post);
				}
				notifyResult(ACTION_SEND_SUCCESS, realId, model.getCode());
			}

			@Override
			public void onFailure(TopicModel model, Object requestObj) {
				// The failure reply may be null; then the broadcast has no real id and code 0.
				notifyResult(ACTION_SEND_FAIL, model != null ? model.postId : null, model != null ? model.getCode() : 0);
			}
		});
	}

	@Override
	protected void uploadFailed() {
		super.uploadFailed();
		notifyResult(ACTION_UPLOAD_FAIL, null, 0);
	}

	private void notifyResult(String action, String realId, int code) {
		// The send type is appended to the action, so a listener registers for the actions of the
		// one send type it follows.
		Intent intent = new Intent(action + sendType);
		intent.putExtra("postId", tempId);
		intent.putExtra("realId", realId);
		intent.putExtra("code", code);
		intent.putExtra("post", post);
		context.sendBroadcast(intent);
		close();
	}

	// shares a sent post to the third party its settings name (module: 11 topic post, 21
	// activity post, 31 friend post)
	public static void share(Context context, TopicPost post) {
		ShareBean bean = new ShareBean();
		// The type code is the bean's module when there is a bean, else the post's own module.
		bean.setTypeCode(post.bean != null ? post.bean.getModule() : post.module);
		bean.setThridPartName(post.bean.getShareType());
		bean.setCircleId(post.getCircleId());
		bean.setTopicId(post.getTopicId());
		bean.setTopicPostId(post.getId());
		bean.setContent(context, post.getContent());
		ThirdPartShareManager.getInstance(context).share(bean);
	}
}
