/*
 * Opens the modified-posts list in mode 2 and also passes the circle id and topic id that the
 * adapter receives.
 */
package net.velrevo.yoyoapp.module.topic;

import android.content.Context;
import android.content.Intent;

public class ModifyUserTipActivity extends ModifiedPostActivity {

	public static void start(Context ctx, String circleId, String digestId,
			String postId) {
		Intent intent = new Intent(ctx, ModifyUserTipActivity.class);
		intent.putExtra("circleId", circleId);
		intent.putExtra("topicId", digestId);
		intent.putExtra("postId", postId);
		ctx.startActivity(intent);
	}

	@Override
	protected void bindData() {
		// postType must be set before the base bindData, which builds the adapter with it.
		postType = 2;
		super.bindData();
	}
}
