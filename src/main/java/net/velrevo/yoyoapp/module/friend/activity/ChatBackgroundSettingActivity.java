/*
 * Lets the user choose a chat background, either for one chat when oppJid is set or, when oppJid
 * is null, for the shared default stored under ChatSettingsDb.AllUserDefualtName. An image from
 * the picker or crop flow reaches returnCoverPath, while a ready-made choice arrives as a "url"
 * extra on coverRequestCode. Both paths save with ChatSettingsDb.updateChatBackground. When
 * forAllUsers is set, they then delete the per-user backgrounds. After a successful save for a
 * specific chat, returnToChat broadcasts the change and brings the chat screen back.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.db.ChatSettingsDb;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.ImagePicker;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum.CutImageType;

public class ChatBackgroundSettingActivity extends ChangeCoverActivity {
	private String oppJid;
	private boolean isGroupChat;
	private String backgroundPath;
	private boolean forAllUsers;

	/**
	 * context must be an Activity, because it is cast in order to start this screen for result
	 * with request code 300.
	 */
	public static void start(Context context, String oppJid, boolean isGroupChat, boolean forAllUsers) {
		Intent intent = new Intent(context, ChatBackgroundSettingActivity.class);
		intent.putExtra(BroadcastActions.getOppJidKey(), oppJid);
		intent.putExtra(BroadcastActions.getIsGroupChatKey(), isGroupChat);
		intent.putExtra("isUserForAllChatBg", forAllUsers);
		((Activity) context).startActivityForResult(intent, 300);
	}

	/**
	 * Does nothing for the default-background case. Otherwise the CLEAR_TOP and SINGLE_TOP flags
	 * bring an existing group or single chat screen to the top instead of stacking a new one.
	 */
	private void returnToChat() {
		if (oppJid == null) {
			return;
		}
		sendBroadcast(new Intent(BroadcastActions.chatBackgroundChangeAction));

		Intent intent = new Intent();
		if (isGroupChat)
			intent.setClass(this, GroupChatActivity.class);
		else
			intent.setClass(this, SingleChatActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

	@Override
	protected void handleCropIntent(Intent data) {
		String path = ImagePicker.getCroppedImagePath(getContext(), data, coverUri, CutImageType.Background);
		returnCoverPath(path);
	}

	/**
	 * Only an existing regular file is accepted; a null path or a missing file leaves the stored
	 * background unchanged and shows no message. If the save fails, a toast is shown and the user
	 * stays on this screen.
	 */
	@Override
	protected void returnCoverPath(String path) {
		if (path == null) {
			return;
		}
		File file = new File(path);
		if (file.isFile()) {
			backgroundPath = file.getPath();
			if (!ChatSettingsDb.updateChatBackground(oppJid, backgroundPath)) {
				ToastUtil.showToast("聊天背景更换失败");
				return;
			} else {
				if (forAllUsers) {
					ChatSettingsDb.deleteAllUserChatBg();
				}
				// returnToChat does nothing when oppJid is null, so this toast is the only success
				// feedback for the default background.
				if (oppJid == null) {
					ToastUtil.showToast("聊天背景更换成功");
				}
			}
			returnToChat();
		}
	}

	@Override
	protected void bindData() {
		// Assigned before super.bindData() runs.
		coverType = 1;
		super.bindData();
	}

	@Override
	public String getTitleText() {
		return getString(R.string.chat_bg_setting);
	}

	@Override
	public String getChooseTitle() {
		return "选择聊天背景";
	}

	@Override
	public String getCurrentCoverUrl() {
		String jid = oppJid;
		if (oppJid == null) {
			jid = ChatSettingsDb.AllUserDefualtName;
		}
		// Any query exception is swallowed and null is returned, as if no background were set.
		// This local hides the field, which is not updated here.
		String backgroundPath = null;
		try {
			backgroundPath = ChatSettingsDb.queryChatBackground(jid);
		} catch (Exception e) {
		}
		return backgroundPath;
	}

	@Override
	protected void getIntentData(Intent intent) {
		oppJid = intent.getStringExtra(BroadcastActions.getOppJidKey());
		// Passed through StringUtils.cutAt at "@" before it is used as the settings key.
		oppJid = StringUtils.cutAt(oppJid, "@", true);
		isGroupChat = intent.getBooleanExtra(BroadcastActions.getIsGroupChatKey(), false);
		forAllUsers = intent.getBooleanExtra("isUserForAllChatBg", false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A chosen url is stored as given, without the file check that returnCoverPath applies.
		// Any other request code, or a null intent, goes through the image picker's crop handling.
		if (requestCode == coverRequestCode && intent != null) {
			backgroundPath = intent.getStringExtra("url");
			if (backgroundPath != null) {
				if (!ChatSettingsDb.updateChatBackground(oppJid, backgroundPath)) {
					ToastUtil.showToast("聊天背景更换失败");
					return;
				}
				if (forAllUsers) {
					ChatSettingsDb.deleteAllUserChatBg();
				}
				returnToChat();
			}
		} else {
			String path = ImagePicker.getCroppedImagePath(getContext(), requestCode, resultCode, intent, coverUri,
					CutImageType.Background);
			returnCoverPath(path);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the target chat and the pending capture uri, so a picker or crop result can
		// still be resolved after the activity is recreated. The keys match onSaveInstanceState.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("oppJid")) {
				oppJid = savedInstanceState.getString("oppJid");
			}
			coverUri = (Uri) savedInstanceState.getParcelable("takeMediaUri");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("takeMediaUri", coverUri);
		if (oppJid != null)
			outState.putString("oppJid", oppJid);
	}

}
