/*
 * Opens the personal zone screen on click, using the context and user id read from the topic post
 * header view at the moment of the click.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.view.View;

import net.velrevo.yoyoapp.module.friend.activity.PersonalZoneActivity;

class PersonalZoneClickListener implements View.OnClickListener {

	final TopicPostHeadView headView;

	PersonalZoneClickListener(TopicPostHeadView topicPostHeadView) {
		this.headView = topicPostHeadView;
	}

	@Override
	public void onClick(View v) {

		//启动个性空间
		PersonalZoneActivity.start(headView.context,headView.userId);
	}

}
