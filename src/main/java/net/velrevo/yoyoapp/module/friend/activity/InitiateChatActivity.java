/*
 * Lets the user pick contacts and starts a conversation from the choice: one contact opens a
 * private chat, and two or more create a group room. onOkClicked copies the selected items into
 * selectedUsers, and hideSubFragment then picks the path. Selection goes through one
 * ChooseOrganizationFragment capped at getRemainingCount, with maxSelected set to 49 in bindData.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.fragment.ChooseBaseFragment;
import net.velrevo.yoyoapp.module.friend.fragment.ChooseOrganizationFragment;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.module.friend.utils.CreateRoomUtil;
import net.velrevo.yoyoapp.module.friend.utils.UserUtils;
import net.velrevo.yoyoapp.util.YoYoEnum.ChooseContactType;

public class InitiateChatActivity extends ChooseOrganizationBaseActivity {

	private ChooseOrganizationFragment chooseFragment;
	ArrayList<UserItem> selectedUsers = new ArrayList<UserItem>();
	private CreateRoomUtil roomCreator;

	/**
	 * Builds a ChatMessage holding only the contact's username and display name, opens the chat
	 * and closes this screen.
	 */
	private void startPrivateChat(UserItem contact) {
		ChatMessage chatMessage = new ChatMessage();

		chatMessage.setUserName(contact.getUsername());
		chatMessage.setNickName(UserUtils.getName(contact));

		ChatActivityEnterclose.startChat(InitiateChatActivity.this, false, chatMessage);
		this.finish();
	}

	private void hideSubFragment() {
		if (selectedUsers.size() == 1) {
			startPrivateChat(selectedUsers.get(0));
		} else {
			createGroupRoom();
		}
	}

	private void createGroupRoom() {
		// Does nothing when the selection is empty.
		if (selectedUsers == null || selectedUsers.size() == 0) return;

		// The creator is made on first use and reused after that. The member count passed is the
		// selection size plus one, so three chosen contacts give 4.
		if (roomCreator == null) {
			roomCreator = new ChatRoomCreator(this, this, true);
		}
		roomCreator.createChatRoom(selectedUsers, selectedUsers.size() + 1);
	}

	@Override
	public String getItemKey(AdapterView<?> parent, int position) {
		UserItem item = (UserItem) parent.getItemAtPosition(position);
		// Rows are keyed by username, and a null row gives a null key.
		return item == null ? null : item.getUsername();
	}

	@Override
	public ChooseBaseFragment<?> createMainFragment() {
		// Built once and reused, so later calls return the same fragment with its limit and type.
		if (chooseFragment == null) {
			chooseFragment = new ChooseOrganizationFragment();
			chooseFragment.setMaxSelectable(this.getRemainingCount());
			chooseFragment.setChooseType(ChooseContactType.Default);
		}
		return chooseFragment;
	}

	@Override
	public ChooseBaseFragment<?> createSubFragment() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The choose type is set before super.onCreate runs.
		setChooseType(ChooseContactType.Default);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void bindData() {
		// Set before super.bindData, so the base class already has this limit when it binds.
		maxSelected = 49;
		super.bindData();
		titlebar.setTitle(getString(R.string.add_chat_friend));
	}

	public ArrayList<UserItem> showFragments() {
		// Rebuilt from scratch on each call, keeping only the UserItem entries of selectedItems; a
		// null selectedItems leaves it empty.
		selectedUsers.clear();
		if (this.selectedItems != null) {
			for (Object obj : this.selectedItems) {
				if (obj instanceof UserItem) {
					selectedUsers.add((UserItem) obj);
				}
			}
		}

		return selectedUsers;
	}

	@Override
	protected void onOkClicked(View v) {
		this.showFragments();
		// Nothing happens when no user is selected.
		if (selectedUsers.size() == 0) return;
		hideSubFragment();
	}

}
