/*
 * Member list for a chat room, built on ChatSettingUsersAdapter's users and context. setUsers
 * moves the room owner to index 0 and records whether the current user is that owner, which alone
 * enables deletion. Deleting a later row posts a kick request whose reply RemoveMemberHandler
 * applies to the list. The add button opens the contact chooser with the current members, and
 * getView badges row 0 as owner when a room id is known.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.friend.activity.ChooseOrganizationActivity;
import net.velrevo.yoyoapp.module.friend.been.MucMessageProcessResponse;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class MembersAdapter extends ChatSettingUsersAdapter {

	private Map<String, String> requestParams;
	String roomName, roomId;
	public String ownerName;
	ResponeHandler<MucMessageProcessResponse> removeHandler = new RemoveMemberHandler(this);
	public boolean owner;
	private  int marginTop,ownerMarginTop;

	/**
	 * Without a room id the owner badge is never shown and the add limit is 100.
	 */
	public MembersAdapter(Context context, ArrayList<UserItem> friends) {
		this(context, friends, null, null, null);
	}

	public MembersAdapter(Context context, ArrayList<UserItem> friends,
			String roomId, String roomName, String master) {
		super(context, friends);
		this.roomId = roomId;
		this.roomName = roomName;
		this.ownerName = master;
		marginTop = (int) context.getResources().getDimension(R.dimen.a_15);
		ownerMarginTop = (int) context.getResources().getDimension(R.dimen.a_10);
	}

	/**
	 * Removing oneself is refused with a toast. RemoveMemberHandler reads back the roomId and
	 * userId put here to find the removed member.
	 */
	private void removeRoomMember(int i) {
		String userName = users.get(i).getUsername();
		if (XmppUtils.getCurrentUserName().equals(userName)) {
			ToastUtil.showToast("不能删除自己");
			return;
		}
		if (requestParams == null) {
			requestParams = new HashMap<String, String>();
		}
		requestParams.put("roomId", roomId);
		requestParams.put("userId", userName);
		LoadingHint.showHint(context);
		YoYoClient.startRequestHadId(ApiUrls.kickMucMember(), requestParams,
				removeHandler);
	}

	@Override
	public void onDeleteClick(int position) {
		super.onDeleteClick(position);
		if (users == null || users.size() == 0) {
			return;
		}
		if (position == 0) {// 第一项是群主，不能删除
			return;
		} else {
			removeRoomMember(position);
		}
	}

	/**
	 * owner is true only when a non-null name equals the current user.
	 */
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
		owner = (ownerName != null && ownerName
				.equals(XmppUtils.getCurrentUserName()));
	}

	/**
	 * Picks the first user that is flagged isSubject or matches ownerName, adopts that user's name
	 * as ownerName, and moves that user to the front of the passed list in place. For example, [a,
	 * b(subject), c] becomes [b, a, c] with ownerName b. owner is then recomputed against the
	 * current user.
	 */
	@Override
	public void setUsers(ArrayList<UserItem> users) {
		if (users != null) {
			int index = -1;
			for (int i = 0; i < users.size(); i++) {
				UserItem ui = users.get(i);
				if (ui.isSubject()
						|| (ownerName != null && ui != null && ownerName.equals(ui.getUsername()))) {
					ownerName = ui.getUsername();
					index = i;
					break;
				}
			}
			if (index != -1) {
				UserItem ui = users.remove(index);
				users.add(0, ui);
			}
		}
		owner = (ownerName != null && XmppUtils.getCurrentUserName() != null && ownerName
				.equals(XmppUtils.getCurrentUserName()));
		super.setUsers(users);
	}

	@Override
	protected boolean canDelete() {
		return owner;
	}

	@Override
	protected void onAddClick() {
		super.onAddClick();
		if (users == null || users.size() == 0) {
			return;
		}
		// The limit is 200 with a room id and 100 without.
		int grupLimit = (roomId == null) ? 100 : 200;
		ChooseOrganizationActivity.startChooseOrganizationWithExisting(context,
				YoYoEnum.ChooseContactType.Default, "添加聊天好友", "已加入", users,
				49, grupLimit);
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	/**
	 * Both branches set the delete button's image and top margin because rows are recycled; row 0
	 * of a known room with an owner name gets the badge icon and the owner margin.
	 */
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		View view = super.getView(position, contentView, parent);
		UsersViewHolder holder = (UsersViewHolder) view.getTag();
		android.widget.RelativeLayout.LayoutParams para=(android.widget.RelativeLayout.LayoutParams)holder.deleteButton.getLayoutParams();
		if (position == 0 && roomId != null && users != null
				&& users.size() != 0
				&& !TextUtils.isEmpty(ownerName)) {// 第一项显示群主标识
			para.topMargin = -ownerMarginTop;
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.deleteButton.setImageResource(R.drawable.liaotiansetting_qunzhu);
		}else{
			holder.deleteButton.setImageResource(R.drawable.liaotiansetting_del);
			para.topMargin = -marginTop;
		}
		return view;
	}

}
