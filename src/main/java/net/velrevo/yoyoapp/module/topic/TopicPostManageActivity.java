/*
 * Reuses the topic post screen in manage mode. It sets the Manage show model, titles the page,
 * hides the bottom bar and adds a footer. The empty overrides turn off post-added, list-change and
 * cache-save handling for this page.
 */
package net.velrevo.yoyoapp.module.topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.YoYoEnum.PageShowModel;

/**
 * 
 * 帖子管理
 * 
 */
public class TopicPostManageActivity extends TopicPostActivity {

	@Override
	protected void onPostAdded() {
	}

	@Override
	protected void onPostListChanged() {

	}

	@Override
	protected void handleIntent(Intent intent) {
		super.handleIntent(intent);
	}

	@Override
	protected void initListView() {
		// Set before super.initListView so the base list setup runs with the Manage model already
		// in place.
		setManageType(PageShowModel.Manage.getValue());
		super.initListView();
		getTitlebar().setTitle(R.string.manage_post);
		// bottomView may be null at this point, hence the check.
		if (bottomView != null) {
			bottomView.setVisibility(View.GONE);
		}
		getListView().setHeaderDividersEnabled(false);
		getTitlebar().requestLayout();
		listView.initFooterView();
		listView.setMinFooterHeight(DisplayUtils.dpToPx(20.0F));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_base_titlebar_xlistview_yoyo);
	}

	@Override
	public void saveToCache() {
	}

	/**
	 * Reloads a page of 10 from the current startFloorIndex.
	 */
	@Override
	public void reloadPage() {
		this.requestTopicPosts(10, startFloorIndex);
	}

}
