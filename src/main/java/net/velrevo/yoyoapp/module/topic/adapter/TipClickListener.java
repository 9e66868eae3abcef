/*
 * Opens the manage menu for a reply row's head text, first recording the chosen row on the
 * adapter.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.View;

import java.util.ArrayList;

import net.velrevo.yoyoapp.module.CircleActionManager;
import net.velrevo.yoyoapp.util.StringUtils;

class TipClickListener implements View.OnClickListener {
	final TopicTipAdapter adapter;
	private final int position;

	TipClickListener(TopicTipAdapter topicTipAdapter, int itemPosition) {
		this.adapter = topicTipAdapter;
		position = itemPosition;
	}

	@Override
    public void onClick(View view) {
		// selectedPosition and currentPost stay on the adapter after the click, so later adapter
		// code can tell which post the menu is for.
		adapter.selectedPosition = position;
		adapter.currentPost = adapter.list.get(position);
		// The id list is created once and then refilled on each click from the circle type and the
		// post's silenced, modified and topic-creator flags.
		if (adapter.menuIds == null) {
			adapter.menuIds = new ArrayList<>();
		}

		StringUtils.fillMenuIds(adapter.menuIds, adapter.getCircleType(), adapter.currentPost.getIsSilenced(),
				adapter.currentPost.getIsmodified(), adapter.currentPost.getIsTopicCreator());
		// The manager is a shared singleton, so it is pointed at this adapter's context and
		// handler before every menu.
		CircleActionManager.getInstance().init(adapter.context, adapter.actionHandler);
		// Row 0 passes false as the last argument and every other row passes true; the rest of the
		// call is the same.
		if (position == 0) {
			CircleActionManager.getInstance().showManageMenu(view, adapter.menuIds, position, adapter.getCircleId(),
					adapter.currentPost.getNickname(), adapter.currentPost.getUsername(), adapter.parentId,
					adapter.currentPost.getId(), false);
		} else {
			CircleActionManager.getInstance().showManageMenu(view, adapter.menuIds, position, adapter.getCircleId(),
					adapter.currentPost.getNickname(), adapter.currentPost.getUsername(), adapter.parentId,
					adapter.currentPost.getId(), true);
		}

	}
}
