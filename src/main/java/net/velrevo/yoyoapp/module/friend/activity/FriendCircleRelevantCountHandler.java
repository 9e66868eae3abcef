/*
 * Shows the friend-circle "relevant to me" indicator from a count response and stores that
 * response on the activity. Failure goes to a hook that does nothing, so the indicator stays as it
 * was.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.RelevantToMeCount;
import net.velrevo.yoyoapp.util.MultimediaUtil;

class FriendCircleRelevantCountHandler extends ResponeHandler<RelevantToMeCount> {
	final FriendCircleActivity activity;
	FriendCircleRelevantCountHandler(FriendCircleActivity activity) {
		this.activity = activity;
	}

	public void showRelevantCount(RelevantToMeCount response,
			Object userData) {
		activity.relevantCount = response;
		// The indicator is hidden only when there is neither a portrait URL nor a count. For
		// example, a count of 0 with a portrait URL still shows the avatar and "0". The response
		// must be non-null here.
		if (response.getPortraitUrl() == null
				&& response.getRelevantToMeCount() == 0) {
			activity.relatedLayout.setVisibility(View.GONE);
		} else {
			activity.relatedLayout.setVisibility(View.VISIBLE);
			MultimediaUtil.loadImage(response.getPortraitUrl(),
					activity.relatedAvatar, R.drawable.loadingyuan);
			activity.relatedCount.setText(response.getRelevantToMeCount() + "");
		}
	}
	
	public void showNoRelevantCount(RelevantToMeCount response,
			Object userData) {
	}

	@Override
	public void onFailure(RelevantToMeCount t, Object userData) {
		showNoRelevantCount(t, userData);
	}

	@Override
	public void onSuccess(RelevantToMeCount t, Object userData) {
		showRelevantCount(t, userData);
	}
}
