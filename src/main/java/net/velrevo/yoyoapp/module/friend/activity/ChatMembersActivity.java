/*
 * Shows the members of a one-to-one chat or of a group room in a grid; the mode depends on whether
 * a "roomId" extra is present. In room mode, bindData first shows members cached by
 * ChatRoomDbUtils and then requests the current list through ChatRoomMemberCallback. In one-to-one
 * mode it loads the partner's personal info instead. Picker results on request codes 100 and 200
 * either start a new room or invite people into this one, both through a CreateRoomUtil held in
 * one shared field. A receiver registered in onCreate and removed in onDestroy listens for room or
 * blacklist changes.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.friend.adapter.MembersAdapter;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomMemberHanlder;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;
import net.velrevo.yoyoapp.module.friend.utils.CreateRoomUtil;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.ReboundGridView;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.BroadcastActions;

/**
 * 显示聊天页面的聊天用户列表
 */
public class ChatMembersActivity extends BaseActivity implements OnClickListener {
	Titlebar titlebar;
	private ReboundGridView membersGrid;
	MembersAdapter membersAdapter;
	private String userName;
	private boolean isRoomChat;
	/**
	 * 用于群聊天室
	 */
	ArrayList<UserItem> roomMembers, selectedUsers;
	/**
	 * chatId is set in bindData to roomId, or to userName when there is no room.
	 */
	String roomName, roomId, chatId;
	private CreateRoomUtil createRoomUtil;
	/**
	 * Set at the start of onDestroy, before the superclass teardown runs.
	 */
	boolean destroyed;

	public static void startForUser(Context context, String userName) {
		Intent intent = new Intent(context, ChatMembersActivity.class);
		intent.putExtra("userName", userName);
		context.startActivity(intent);
	}

	public static void startForRoom(Context context, String roomId, String roomName) {
		Intent intent = new Intent(context, ChatMembersActivity.class);
		intent.putExtra("roomId", roomId);
		intent.putExtra(BroadcastActions.getRoomNameKey(), roomName);
		context.startActivity(intent);
	}

	/**
	 * Reads isRoomChat, so getIntentData must already have run. Otherwise the flag is still false
	 * and only the blacklist action is registered.
	 */
	private void registerActions() {
		IntentFilter filter = new IntentFilter();
		if (isRoomChat) {
			filter.addAction(BroadcastActions.getKickOutChatRoomAction());
			filter.addAction(BroadcastActions.modifyRoomNameAction);
			filter.addAction(BroadcastActions.chatRoomMemberChangeAction);
		} else {
			filter.addAction(BroadcastActions.getBlacklistedChangeAction());
		}
		registerReceiver(receiver, filter);
	}

	private BroadcastReceiver receiver = new MembersReceiver(this);


	/**
	 * Null or empty selections are ignored. The size limit passed on is the current member count
	 * plus the new picks; for example, 5 members and 3 picks give 8. With no loaded members the
	 * count starts at 0.
	 */
	private void inviteMembers(ArrayList<UserItem> result) {
		if (result == null || result.size() == 0) {
			return;
		}
		// createRoomUtil is shared with createChatRoom, so whichever runs first decides the helper
		// type that both use.
		if (createRoomUtil == null) {
			createRoomUtil = new InviteRoomUtil(this, this, roomId, roomName);
		}
		int originalSize = roomMembers == null ? 0 : roomMembers.size();
		int maxMemberCount = originalSize + result.size();
		createRoomUtil.invite(result, maxMemberCount);
	}

	/**
	 * Starts a new MembersRefreshThread on each call.
	 */
	final void refreshMembers() {
		new MembersRefreshThread(this).start();
	}

	private void loadPersonalInfo() {
		if (userName != null) {
			ContactActionUtil.getPersonalInfo(userName, new PersonalInfoCallback(this));
		}
	}

	private void loadRoomMembers() {
		ContactActionUtil.requsetRoomMember(roomId, memberHandler);
	}

	ChatRoomMemberHanlder memberHandler = new ChatRoomMemberCallback(this);

	/**
	 * selectedUsers must be non-null here. The current user is removed if present, and the limit
	 * is the remaining count plus one; for example, 3 other users give 4.
	 */
	final void createChatRoom() {
		if (createRoomUtil == null) {
			createRoomUtil = new CreateChatRoomUtil(this, this, true);
		}
		selectedUsers.remove(XmppUtils.getCurrentUser());
		createRoomUtil.createChatRoom(selectedUsers, selectedUsers.size() + 1);
	}

	final void goToMain() {
		Intent intent = new Intent(getContext(), MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

	@Override
	protected void bindData() {
		titlebar.setRightButtonImage(R.drawable.titlebar_chat_setting_selector);
		chatId = roomId == null ? userName : roomId;
		titlebar.setTitle(roomName == null ? getString(R.string.chat_info) : roomName);
		if (isRoomChat) {
			// roomMembers is filled from the database here. The settings button in onClick stays
			// inactive while roomMembers is null.
			roomMembers = ChatRoomDbUtils.queryRoomMembers(chatId);
			membersAdapter = new MembersAdapter(this, null, chatId, roomName, null);
		} else {
			membersAdapter = new MembersAdapter(this, null);
		}
		membersGrid.setAdapter(membersAdapter);
		// roomId and isRoomChat always agree, because getIntentData derives isRoomChat from
		// roomId.
		if (roomId != null) {
			loadRoomMembers();
		} else {
			loadPersonalInfo();
		}
	}

	@Override
	protected void findView() {
		titlebar = (Titlebar) findViewById(R.id.chat_members_titlebar);
		membersGrid = (ReboundGridView) findViewById(R.id.chat_members_gv);
	}

	@Override
	protected void getIntentData(Intent intent) {
		userName = intent.getStringExtra("userName");
		roomId = intent.getStringExtra("roomId");
		isRoomChat = roomId != null;
		roomName = intent.getStringExtra(BroadcastActions.getRoomNameKey());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request 100, a loading hint is shown, the partner's personal info is fetched, and
		// the picked users go to InviteResultCallback with it. For request 200, the picks are
		// invited into this room.
		if (requestCode == 100 && data != null) {
			ArrayList<UserItem> selected = data.getParcelableArrayListExtra("RESULT_KEY");
			if (selected == null || selected.size() == 0) {
				return;
			}
			LoadingHint.showHint(getContext());
			ContactActionUtil.getPersonalInfo(userName, new InviteResultCallback(this, selected));
		} else if (requestCode == 200 && data != null) {
			ArrayList<UserItem> selected = data.getParcelableArrayListExtra("RESULT_KEY");
			inviteMembers(selected);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_button:
			finish();
			break;
		case R.id.titlebar_right_button:
			if (roomId != null) {
				// Group settings open only once roomMembers is non-null. The adapter's owner field
				// is passed along.
				if (roomMembers != null) {
					ChatSettingsActivity.startGroupChat(getContext(), roomId, roomName, membersAdapter.owner,
							roomMembers);
				}
			} else if (userName != null) {
				ChatSettingsActivity.startPrivateChat(getContext(), userName);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chatmembers_yoyo);
		registerActions();
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	protected void setListener() {
		titlebar.setLeftButtonClickListener(this);
		titlebar.setRightButtonClickListener(this);
		// PauseOnScrollListener pauses Universal Image Loader while the grid scrolls or flings.
		membersGrid.getRefreshableView().setOnScrollListener(
				new PauseOnScrollListener(YoYoApplication.getInstance().imageLoader, true, true));
	}

}
