/*
 * Reconfigures HuodongDetailActivity's titlebar and loads each tab's data on demand when the user
 * switches pages: 0 is details, 1 discussion and 2 members. It reads state that the activity and
 * HuodongByIdHandler share (detailResponse, isLoading, isInviteOnly, isSelectMode) and passes
 * itself to the click listeners it installs so they can reach the activity. Any exception thrown
 * while switching is caught and ignored.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.tabpager.OnTabPageSelectedListener;

class HuodongTabPageListener implements OnTabPageSelectedListener {

	final HuodongDetailActivity activity;	
	
	HuodongTabPageListener(HuodongDetailActivity activity) {
		this.activity = activity;
	}	
	
	@Override
	public void onTabPageSelected(int pageIndex) {
		try {
			// The right text button is hidden on every switch, so only tab 0 can bring it back.
			activity.titlebar.getRightTextButton().setVisibility(View.GONE);
			switch (pageIndex) {
			case 0://活动详情
				activity.titlebar.setRightButtonVisibility(View.GONE);
				// Cached detail is reused only once HuodongByIdHandler has set isLoading;
				// otherwise a fresh request is issued and the page is rebuilt when it arrives.
				if (activity.detailResponse != null && activity.isLoading) {
					activity.detailFragment.setActivity(activity.activityId, activity.circleId, activity.detailResponse);
					if (!activity.isSelectMode && activity.isInviteOnly) {
						// The recommend button needs not select mode, invite-only, status below 4
						// and sign-up type 1; e.g. status 3 with sign-up type 1 shows it, while
						// status 4 or sign-up type 2 does not.
						boolean isRecommend = activity.detailResponse.getStatus() < 4;
						boolean isAllowChange = activity.detailResponse.getSignUpType() == 1;
						if (isRecommend & isAllowChange) {
							activity.titlebar.getRightTextButton().setVisibility(View.VISIBLE);
							activity.titlebar.setRightText("推荐", new ShareHuodongClickListener(this));
						}
					}
				} else {
					activity.requestDetailById(true, activity.activityId);
				}
				break;
			case 1://活动交流
				// Discussion posts are fetched only the first time this tab finds no data loaded.
				if (!activity.discussFragment.isDataLoaded()) {
					activity.discussFragment.loadTopicPosts();
				}
				// Select mode or invite-only gets the filter-image button with a picture-dialog
				// click and an options long click; all other cases hide the right button.
				if (activity.isSelectMode || activity.isInviteOnly) {
					activity.titlebar.setRightButtonImage(R.drawable.titlebar_paizhao_filter_selector_xml);
					activity.titlebar.setRightButtonClickListener(new ReloadClickListener(this));					
					activity.titlebar.setRightButtonLongClickListener(new HuodongLongClickListener(this));
				} else {
					activity.titlebar.setRightButtonVisibility(View.GONE);
				}
				break;
			case 2://活动成员
				if (activity.detailResponse != null) {
					// Members load only while the fragment is not silent, and ReloadRunnable
					// clears silent so the next visit reloads; before detail data exists nothing
					// is set, since the status comes from it.
					if (!activity.membersFragment.isSilent()) {//活动成员尚未初始化
						activity.membersFragment.setArgs(activity.activityId, false, activity.detailResponse.getStatus());
						activity.membersFragment.loadMembers();
					}
					activity.titlebar.setRightButtonImage(R.drawable.titlebar_btn_filter_selector_xml);
					activity.titlebar.setRightButtonClickListener(new FilterClickListener(this));
				}
				break;
			}
		} catch (Throwable e) {
			
		}
	}
}
