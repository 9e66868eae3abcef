/*
 * Handles the recommend button on the detail tab by building a RecommendInfo from the loaded
 * detail and opening the share-to-friend screen with it. detailResponse must be non-null; the tab
 * listener installs this button only after detail data has arrived.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.text.TextUtils;
import android.view.View;

import net.velrevo.yoyoapp.module.friend.activity.ShareContentToFriendActivity;
import net.velrevo.yoyoapp.module.friend.been.RecommendInfo;
import net.velrevo.yoyoapp.util.YoYoEnum.RecommendType;

class ShareHuodongClickListener implements View.OnClickListener {

	final HuodongTabPageListener listener;
	
	ShareHuodongClickListener(HuodongTabPageListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {			
		RecommendInfo recommendInfo = new RecommendInfo();
		recommendInfo.setPrivateCircle(listener.activity.isPrivateCircle);
		recommendInfo.setId(listener.activity.activityId);
		// The circle name and then the activity title fill the two %s placeholders in that order.
		recommendInfo.setContent(String.format("我在“%s”参加了“%s”",
				listener.activity.detailResponse.getCircleName(), listener.activity.detailResponse.getTitle()));
		String imgUrl = listener.activity.detailResponse.getPosterUrl();
		// A null or empty poster URL selects HuodongNoPortrait; the URL is still set exactly as
		// returned.
		boolean hasPortrait = !TextUtils.isEmpty(imgUrl);
		recommendInfo.setRecommendType(hasPortrait ? RecommendType.Huodong : RecommendType.HuodongNoPortrait);
		recommendInfo.setImageUrl(imgUrl);
		ShareContentToFriendActivity.startForRecommend(listener.activity.getContext(), recommendInfo);
	}
}
