/*
 * Opens the shared text-input screen (InputTextActivity) with an UpdateInfo describing the field,
 * using request code 170 in both launch paths. The nickname helpers fill that description with a 2
 * to 8 character limit and resource strings, then launch the emoji-enabled variant.
 */
package net.velrevo.yoyoapp.module.friend.utils;

import android.content.Context;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.common.InputTextActivity;
import net.velrevo.yoyoapp.module.main.been.UpdateInfo;

public class UpdateUtil {
	public static final int RequsetCode = 170;

	public static void update(Context mContext, UpdateInfo updateInfo) {
		InputTextActivity.startInput(mContext, updateInfo, RequsetCode);
	}

	/**
	 * 修改昵称
	 */
	public static void updateNickName(Context mContext, String name) {
		// Uses the nickName resource as the field label and input_nickname as the screen title,
		// with the current name as the prefilled text.
		updateNickName(mContext, mContext.getString(R.string.nickName), name,mContext.getString(R.string.input_nickname));
	}

	public static void updateNickName(Context mContext, String label,String initData, String title) {
		UpdateInfo updateInfo = new UpdateInfo();
		updateInfo.minLength = 2;
		updateInfo.maxLength = 8;
		updateInfo.label = label;
		updateInfo.title = title;
		updateInfo.hint = mContext.getString(R.string.edit_hint_word_3);
		updateInfo.error = mContext.getString(R.string.username_only_can_input);
		updateInfo.countError = mContext.getString(R.string.nickname_only_can_input_count);
		// Empty input shows the same message as a length error.
		updateInfo.emptyHint = updateInfo.countError;
		updateInfo.initData = initData;
		// The trailing true is the flag for the emoji-enabled input variant.
		InputTextActivity.startInputWithEmoji(mContext, updateInfo, RequsetCode,true);
	}
}
