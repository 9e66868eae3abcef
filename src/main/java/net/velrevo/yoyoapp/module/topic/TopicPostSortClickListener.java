/*
 * Applies a choice from the topic sort menu by comparing the clicked item's text to
 * topic_post_array_all. Items 0 to 2 and the fallback reset paging and request posts, while items
 * 3 and 4 open the member list or share. Every branch sets pageSize to 10 and dismisses the popup.
 */
package net.velrevo.yoyoapp.module.topic;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;

/**
 * Item click listener of topic sorting menu.
 * 
 */
class TopicPostSortClickListener implements AdapterView.OnItemClickListener {

	final TopicPostActivity activity;

	TopicPostSortClickListener(TopicPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String[] popMenuItems = this.activity.getStringArrayRes(R.array.topic_post_array_all);
		// The clicked view must be a TextView, since matching is by its text, not by position.
		String menuItemName = ((TextView) view).getText().toString();
		this.activity.pageSize = 10;
		// Item 0 starts at floor -1 with isUp 1 and showType 1. Items 1 and 2 start at floor 0
		// with showType 0 and isAtTop set, and item 2 uses viewMode 2.
		if (menuItemName.equals(popMenuItems[0])) {
			this.activity.isUp = 1;
			this.activity.viewMode = 1;
			this.activity.startFloorIndex = -1;
			this.activity.showType = 1;
			this.activity.requestTopicPosts(this.activity.pageSize, this.activity.startFloorIndex);

		} else if (menuItemName.equals(popMenuItems[1])) {
			this.activity.isUp = 0;
			this.activity.viewMode = 1;
			this.activity.startFloorIndex = 0;
			this.activity.showType = 0;
			this.activity.isAtTop = true;
			this.activity.requestTopicPosts(this.activity.pageSize, this.activity.startFloorIndex);

		} else if (menuItemName.equals(popMenuItems[2])) {
			this.activity.viewMode = 2;
			this.activity.startFloorIndex = 0;
			this.activity.showType = 0;
			this.activity.isAtTop = true;
			this.activity.isUp = 0;
			this.activity.requestTopicPosts(this.activity.pageSize, this.activity.startFloorIndex);

		} else if (menuItemName.equals(popMenuItems[3])) {
			this.activity.openMemberList();

		} else if (menuItemName.equals(popMenuItems[4])) {
			this.activity.shareTopic();
		} else {
			// 默认展开顺序
			this.activity.viewMode = 1;
			this.activity.startFloorIndex = 0;
			this.activity.isAtTop = true;
			this.activity.isUp = 0;
			this.activity.requestTopicPosts(this.activity.pageSize, this.activity.startFloorIndex);
		}
		this.activity.popupMenu.dismiss();
	}
}
