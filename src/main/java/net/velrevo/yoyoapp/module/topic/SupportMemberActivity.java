/*
 * Lists the members who supported a topic post by reusing the circle member list with the
 * support-members URL and an extra postType parameter taken from the model type.
 */
package net.velrevo.yoyoapp.module.topic;

import android.content.Context;
import android.content.Intent;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.module.circle.activity.CircleMemberListActivity;

public class SupportMemberActivity extends CircleMemberListActivity {

	/**
	 * Passes the post id as "id" and the topic type as "model".
	 */
	public static void start(Context context, String topicPostId, int topicType) {
		Intent intent = new Intent(context, SupportMemberActivity.class);
		intent.putExtra("id", topicPostId);
		intent.putExtra("model", topicType);
		context.startActivity(intent);
	}

	@Override
	protected void loadMembers() {
		super.loadMembers();
	}

	@Override
	protected void bindData() {
		// memberType is set before the base bindData runs, and the title is replaced after it.
		memberType = 1;
		super.bindData();
		title = getString(R.string.think_love_people);
		setTitle(title);

	}

	@Override
	public String getRequestUrl() {
		return ApiUrls.getSupportMembersUrl();
	}

	@Override
	public void buildRequestParams() {
		super.buildRequestParams();
		// Adds postType on top of the base parameters.
		getRequestParams().put("postType",
				modelType + "");
	}

}
