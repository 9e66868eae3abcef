/*
 * For private circles, extends the public member screen with a two-row header, a list of invited
 * users, and member removal through the kick-out request. The IS_FROM_ME argument picks the mode.
 * When it is true, bindData loads the circle detail, and updateMemberCount also sets the master
 * member type. Otherwise bindData marks both adapters private and loads the invited users. Screen
 * results come back through onActivityResult: request code 5000 comes from the contact chooser,
 * and 4000 adjusts the count and may reload a page. requestParams is shared by the kick-out and
 * invite-user requests and cleared before each.
 */
package net.velrevo.yoyoapp.module.manager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.CircleActionManager;
import net.velrevo.yoyoapp.module.circle.activity.PrivateCircleJoininApplyActivity;
import net.velrevo.yoyoapp.module.circle.bean.CircleDetailModel;
import net.velrevo.yoyoapp.module.circle.bean.InviteUserModel;
import net.velrevo.yoyoapp.module.circle.bean.InviteUserModelList;
import net.velrevo.yoyoapp.module.friend.activity.ShareContentToFriendActivity;
import net.velrevo.yoyoapp.module.friend.been.RecommendInfo;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.settings.adapter.CommonSettingAdapter;
import net.velrevo.yoyoapp.module.settings.entity.CommonSettingItem;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class ManagePrivateCircleMemberFragment extends ManagePublicCircleMemberFragment {
	private CommonSettingAdapter settingAdapter;
	private List<CommonSettingItem> settingItems;
	private ListViewWithoutScroll headerListView;
	private HashMap<String, String> requestParams = new HashMap<String, String>();

	/**
	 * Passed to the contact chooser and pruned by onMemberRemoved.
	 */
	ArrayList<InviteUserModel> invitedUsers = new ArrayList<InviteUserModel>();
	private boolean isFromMe = false;
	private RecommendInfo recommendInfo;
	private int memberCount = 0;

	ResponeHandler<InviteUserModelList> inviteUsersHandler = new InviteUsersHandler(this);

	ResponeHandler<Response> removeMemberHandler = new RemoveMembersHandler(this);

	ResponeHandler<CircleDetailModel> circleDetailHandler = new CircleDetailHandler(this);

	final void inviteFriends() {
		// Nothing opens while circleDetail is null.
		if (circleDetail != null) {
			// Built once and reused, so later changes to circleDetail are not picked up.
			if (recommendInfo == null) {
				recommendInfo = new RecommendInfo();
				recommendInfo.setId(circleDetail.id);
				recommendInfo.setImageUrl(circleDetail.portraitUrl);
				recommendInfo.setRecommendType(YoYoEnum.RecommendType.Circle);
				recommendInfo.setContent("我邀请你加入" + circleDetail.name + ",快来加入吧");
			}
			// Request code 5000 routes the chooser's result to onActivityResult.
			ShareContentToFriendActivity.startForInvite(getActivity(), recommendInfo, YoYoEnum.ChooseContactType.Default, getStringIfAdded(R.string.invite_friends), invitedUsers, 5000);
		}
	}

	final void openJoinApply() {
		PrivateCircleJoininApplyActivity.start(getActivity(), getCircleId(), 0);
	}

	private void loadCircleDetail() {
		// No request is sent without a circle id.
		if (!TextUtils.isEmpty(circleId)) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.clear();
			map.put("circleId", circleId);
			ApiRequests.getCircleDetail(map, circleDetailHandler);
		}
	}

	@Override
	protected void onMemberRemoved(String id) {
		// Only the first matching user is removed. The break is needed because size was read once
		// and the list shrinks.
		for (int index = 0, size = invitedUsers.size(); index < size; index++) {
			if (invitedUsers.get(index).getUserId().equals(id)) {
				invitedUsers.remove(index);
				break;
			}
		}
		// The team count drops by one even when no invited user matched.
		setMemberTeamCount(getMemberTeamCount() - 1);
	}

	public void removeMembers(String ids) {
		// requestParams is shared with loadInviteUsers, so it is cleared before filling.
		requestParams.clear();
		requestParams.put("circleId", getCircleId());
		// ids is the comma-separated user name list built in onActivityResult.
		requestParams.put("buserIds", ids);
		ApiRequests.kickOutMember(requestParams, removeMemberHandler);
	}

	@Override
	protected void bindData() {
		super.bindData();

		if (isFromMe) {
			loadCircleDetail();
		} else {
			((CircleMemberManageAdapter) getExpandableAdapter()).setCircleType(YoYoEnum.CircleType.PRIVATE.value);
			memberAdapter.setCircleType(YoYoEnum.CircleType.PRIVATE.value);
			loadInviteUsers();
		}
	}

	@Override
	protected void initHeaderView() {

		// The guard keeps the header from being added twice, since both the parent's bindData and
		// updateMemberCount call this.
		if (headerListView != null) {
			return;
		}

		headerListView = new ListViewWithoutScroll(getActivity());
		headerListView.setShowTopDivider(false);
		headerListView.setShowBottomDivider(false);
		headerListView.setShowDivider(false);
		headerListView.setItemHeight(DisplayUtils.dpToPx(70f));
		headerListView.setDividerLeftMargin(DisplayUtils.dpToPx(15f));

		settingItems = new ArrayList<CommonSettingItem>();

		String[] groups = getResources().getStringArray(R.array.manage_private_circle_array);
		// Only two icons exist, so the string array must have at most two entries or grouppics[i]
		// throws.
		int[] grouppics = new int[] { R.drawable.guanlichengyuan_jiaru, R.drawable.guanlichengyuan_yaoqing };
		int length = groups.length;
		for (int i = 0; i < length; i++) {
			CommonSettingItem item = new CommonSettingItem();
			item.leftString = groups[i];
			item.leftResId = grouppics[i];
			// The second row gets rightResId -1, while the other rows get the entry arrow and the
			// red color.
			if (i == 1) {
				item.rightResId = -1;
			} else {
				item.rightResId = R.drawable.rukou;
				item.color = R.color.bg_red_normal_color;
			}
			settingItems.add(item);
		}

		settingAdapter = new CommonSettingAdapter(getActivity(), settingItems);
		settingAdapter.setLayout(DisplayUtils.dpToPx(15f), DisplayUtils.dpToPx(45f), DisplayUtils.dpToPx(65f));
		headerListView.setAdapter(settingAdapter);

		headerListView.setOnItemClickListener(new HeaderItemClickListener(this));

		expandableListView.addHeaderView(headerListView);

	}

	public void loadInviteUsers() {
		requestParams.clear();
		requestParams.put("circleId", getCircleId());
		ApiRequests.getInviteUsers(requestParams, inviteUsersHandler);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (requestCode == 5000) {
				ArrayList<UserItem> extra = data.getParcelableArrayListExtra("RESULT_KEY");
				if (extra != null) {
					StringBuilder builder = new StringBuilder();
					int length = extra.size();
					if (length > 0) {
						// Names are joined with commas and no trailing comma. For a, b, c the loop
						// adds "a," and "b," and the last name is appended alone, giving "a,b,c".
						// An empty list sends nothing.
						for (int i = 0; i < length - 1; i++) {
							builder.append(extra.get(i).getUsername() + ",");
						}
						builder.append(extra.get(length - 1).getUsername());
						String ids = builder.toString();
						removeMembers(ids);
					}
				}
			} else if (requestCode == 4000) {
				int deletecount = data.getIntExtra("delete_nums", 0);
				// The count drops by the number deleted on the called screen, or by 0 when the
				// extra is missing.
				updateMemberCount(memberCount - deletecount);
				if (CircleActionManager.needReloadMembers) {
					// The flag is cleared first, so one result triggers one reload.
					CircleActionManager.needReloadMembers = false;
					// The page number steps back one, floored at 0 (3 becomes 2, 0 stays 0),
					// before the reload runnable is posted 1000 ms later.
					setPageNumber(getPageNumber() - 1 >= 0 ? getPageNumber() - 1 : 0);
					searchBar.postDelayed(new ReloadMembersRunnable(this), 1000L);
				}
			}
		}
	}

	@Override
	public void updateMemberCount(int count) {
		if (isFromMe) {
			// In this mode negative counts are ignored, and the header is built first so
			// settingItems exists.
			if (count >= 0) {
				initHeaderView();
				memberCount = count;
				// The first header row shows the count on its right.
				settingItems.get(0).rightString = count + "";
				settingAdapter.notifyDataSetChanged();
			}
			((CircleMemberManageAdapter) getExpandableAdapter()).setMemberType(YoYoEnum.CircleMemberType.Master.value);
			getExpandableAdapter().notifyDataSetChanged();
		} else {
			// Otherwise negative counts show as 0; this path assumes the header was already built.
			if (count < 0) {
				count = 0;
			}
			memberCount = count;
			settingItems.get(0).rightString = count + "";
			settingAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			// A missing flag leaves false.
			isFromMe = bundle.getBoolean("IS_FROM_ME");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
