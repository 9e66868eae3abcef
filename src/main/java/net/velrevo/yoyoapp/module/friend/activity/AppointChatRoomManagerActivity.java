/*
 * Lets a chat room owner choose a new owner from the member list and then leave the room. The room
 * id and an owner flag come from the intent. If the base class has no user list yet, a
 * RoomOwnerLoader is started; otherwise the current user is dropped from the list so they cannot
 * choose themselves. Choosing a member stores its username and relabels the action button, and the
 * button then opens the leave dialog with that name.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.common.TuiXiuActivity;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.utils.OutChatRoom;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

public class AppointChatRoomManagerActivity extends TuiXiuActivity {
	private boolean isOwner;
	String roomId;
	private OutChatRoom outChatRoom;
	private String newOwnerName;
	/**
	 * Finds the first entry whose username equals the current user's and removes it after the
	 * loop, so the list is not changed during iteration. A null list is left alone.
	 */
	final void removeCurrentUserFromList() {
		if (userList != null) {
			UserItem u = null;
			for (UserItem userItem : userList) {
				if (XmppUtils.getCurrentUserName().equals(
						userItem.getUsername())) {
					u = userItem;
					break;
				}
			}
			if (u != null) {
				userList.remove(u);
			}
		}
	}
	

	private void leaveChatRoom(){
		// 这里是退群的意思
		if (!TextUtils.isEmpty(roomId)) {
			try {
				if(outChatRoom==null){
					outChatRoom = new OutChatRoom(getContext(), isOwner);
				}
				outChatRoom.showLeftRoomDialog(false, roomId, newOwnerName, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public String getChooseLabel() {
		return getString(R.string.new_chatroom_owner);// 新的群主
	}

	@Override
	public void onUserSelected(UserItem entity) {
		super.onUserSelected(entity);
		if(entity!=null){
			newOwnerName=entity.getUsername();
			hintPanel.actionButton.setText(getString(R.string.i_ensure_to_out));
		}
	}


	@Override
	protected void bindData() {
		chooseTitle =getString(R.string.choose_new_group_owner);
		descriptionText =getString(R.string.owner_out_chatroom);
		super.bindData();
		hintPanel.setHint(getString(R.string.out_chatroom_hint));
		hintPanel.setChooseHint(getString(R.string.out_chatroom_choose_hint));
		hintPanel.actionButton.setText(getString(R.string.out));
	}
	
	@Override
	public void buttonClick(View view) {
		super.buttonClick(view);
		leaveChatRoom();
	}
	
	@Override
	public void choosePeopleClick(View view) {
		super.choosePeopleClick(view);
	}
	
	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		roomId = intent.getStringExtra("roomId");
		// The owner flag is read from the "isGoToRoomList" extra and defaults to false.
		isOwner = intent.getBooleanExtra("isGoToRoomList", false);
		if (userList == null) {
			RoomOwnerLoader loader=new RoomOwnerLoader(this);
			loader.start();
		} else {
			removeCurrentUserFromList();
		}
	}
}
