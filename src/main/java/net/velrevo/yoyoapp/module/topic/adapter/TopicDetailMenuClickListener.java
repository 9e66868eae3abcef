/*
 * Opens the manage menu for a topic detail row's head text. Unlike TipClickListener, it records
 * only currentPost and takes the circle id and parent id from the post itself rather than the
 * adapter. It also always passes false as the last argument.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;

import java.util.ArrayList;

import net.velrevo.yoyoapp.module.CircleActionManager;
import net.velrevo.yoyoapp.util.StringUtils;

class TopicDetailMenuClickListener implements View.OnClickListener {
	final TopicDetailAdapter adapter;
	private final int position;

	TopicDetailMenuClickListener(TopicDetailAdapter topicDetailAdapter, int itemPosition) {
		this.adapter = topicDetailAdapter;
		position = itemPosition;
	}

	@Override
    public void onClick(View view) {
		adapter.currentPost = adapter.list.get(position);
		if (adapter.menuIds == null) {
			adapter.menuIds = new ArrayList<>();
		}

		StringUtils.fillMenuIds(adapter.menuIds, adapter.getCircleType(), adapter.currentPost.getIsSilenced(),
				adapter.currentPost.getIsmodified(), adapter.currentPost.getIsTopicCreator());
		// The shared manager singleton is pointed at this adapter's context and handler before
		// each menu is shown.
		CircleActionManager.getInstance().init(adapter.context, adapter.actionHandler);
		CircleActionManager.getInstance().showManageMenu(view, adapter.menuIds, position, adapter.currentPost.getCircleId(),
                adapter.currentPost.getNickname(), adapter.currentPost.getUsername(),
                adapter.currentPost.getParentId(), adapter.currentPost.getId(), false);

	}
}
