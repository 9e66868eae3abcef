package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;

/**
 * Click handler for one entry of the post popup menu; it captures the row position, the menu
 * action and the post at the time the menu is built.
 */
class PostMenuClickListener implements View.OnClickListener {
	private final int postPosition;
	private final int menuAction;
	private final TopicPost post;
	final TopicPostAdapter adapter;

	PostMenuClickListener(TopicPostAdapter topicPostAdapter, int position, int action, TopicPost topicPost) {
		adapter = topicPostAdapter;
		postPosition = position;
		menuAction = action;
		post = topicPost;
	}

	@Override
    public void onClick(View view) {
		// The row position and action are stored on the adapter before the request is sent, in the
		// adapter's actionPosition and action fields.
		adapter.actionPosition = postPosition;
		adapter.action = menuAction;
		// actions 0 and 1 clear or set the post's on-top flag
		switch (menuAction) {
		case 0:
			adapter.startRequest(ApiUrls.getSetOnTopUrl(), "postId", post.getId(), "isontop", "0");
			break;

		case 1:
			adapter.startRequest(ApiUrls.getSetOnTopUrl(), "postId", post.getId(), "isontop", "1");
			break;
		case 2:
			adapter.startRequest(ApiUrls.getSharePostUrl(), "postId", post.getId());
			break;
		default:
			break;
		}
		// The popup is dismissed for every action, including unknown ones that fall through to
		// default.
		adapter.dialog.dismiss();
	}
}
