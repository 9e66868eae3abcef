/*
 * Shows a topic's posts in the user-tip model without the bottom bar, and is started for result
 * 567 from an Activity. refreshMenu requests the post list only once per instance. A detail reply
 * with code -1 records an action for the topic through CircleActionManager, using the adapter's
 * handler. Back only finishes and sets no result here.
 */
package net.velrevo.yoyoapp.module.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.CircleActionManager;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.topic.adapter.TopicDetailAdapter;
import net.velrevo.yoyoapp.module.topic.bean.TopicPostResponse;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.YoYoEnum.PageShowModel;

/**
 * 
 * 处理提示
 * 
 */
public class TopicUserTipActivity extends TopicPostActivity {

	public static void start(int floorNumber, Context context, String topicId, String circleId, String username, int isSilent) {
		Intent intent = new Intent(context, TopicUserTipActivity.class);
		intent.putExtra("position", floorNumber);
		// Appending "" makes a null topicId arrive as the string "null".
		intent.putExtra("topicId", topicId + "");
		intent.putExtra("circleId", circleId);
		intent.putExtra("username", username);
		// isSilent travels under CircleConstants.KEY_TYPE, and floorNumber under "position".
		intent.putExtra(CircleConstants.KEY_TYPE, isSilent);
		((Activity) context).startActivityForResult(intent, 567);
	}

	@Override
	protected void onPostAdded() {
	}

	@Override
	protected void onPostListChanged() {

	}

	@Override
	protected void onDetailResponse(TopicPostResponse posts, Object requestObj) {
		super.onDetailResponse(posts, requestObj);
		// posts must be non-null and the adapter must be a TopicDetailAdapter; init runs before
		// requestRecordAction so results reach the adapter's actionHandler.
		if (posts.getCode() == -1) {
			TopicDetailAdapter adapter = (TopicDetailAdapter) getAdapter();
			CircleActionManager.getInstance().init(
					TopicUserTipActivity.this, adapter.actionHandler);
			CircleActionManager.getInstance().requestRecordAction(
					0, 2, topicId, topicId, false);
		}
	}

	@Override
	protected void initListView() {
		setManageType(PageShowModel.UserTip.getValue());
		super.initListView();

		setTitleText(getString(R.string.handle_tip));
		if (bottomView != null) {
			bottomView.setVisibility(View.GONE);
		}
		getTitlebar().requestLayout();
		getListView().setHeaderDividersEnabled(false);
		listView.setMinFooterHeight(DisplayUtils.dpToPx(20.0F));
	}

	/**
	 * Set on the first refreshMenu call and never cleared here, so later calls send no request.
	 */
	private boolean isLoading = false;

	@Override
	protected void refreshMenu() {
		// 只请求一次
		if (!isLoading) {
			isLoading = true;
			requestTopicPosts(10, startFloorIndex);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_base_titlebar_xlistview_yoyo);
	}

	@Override
	protected void onBackClick() {
		finish();
	}

	@Override
	public void saveToCache() {

	}

}
