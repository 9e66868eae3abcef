/*
 * Lists the members who joined a topic by reusing the circle member list with the join-members
 * URL, and takes its concern total from the response's concernCount.
 */
package net.velrevo.yoyoapp.module.topic;

import android.content.Context;
import android.content.Intent;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.module.circle.activity.CircleMemberListActivity;
import net.velrevo.yoyoapp.module.circle.bean.CircleMemberModelList;

public class JoinTopicMemberActivity extends CircleMemberListActivity {

	public static void start(Context context, String topicId, int topicType) {
		Intent intent = new Intent(context, JoinTopicMemberActivity.class);
		intent.putExtra("id", topicId);
		context.startActivity(intent);
	}

	@Override
	protected void setConcernTotal(CircleMemberModelList listModels) {
		concernTotal = listModels.concernCount;
	}

	@Override
	protected void bindData() {
		// memberType is set before the base bindData runs, and the title is replaced after it.
		memberType = 1;
		super.bindData();
		title = getString(R.string.join_member);
		setTitle(title);

	}

	@Override
	public String getRequestUrl() {
		return ApiUrls.getJoinTopicMembersUrl();
	}

}
