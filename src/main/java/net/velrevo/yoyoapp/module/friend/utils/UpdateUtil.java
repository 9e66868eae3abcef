package net.velrevo.yoyoapp.module.friend.utils;

import android.content.Context;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.common.InputTextActivity;
import net.velrevo.yoyoapp.module.main.been.UpdateInfo;

public class UpdateUtil {
	public static final int RequsetCode = 170;

	public static void update(Context mContext, UpdateInfo updateinfo) {
		InputTextActivity.startInput(mContext, updateinfo, RequsetCode);
	}

	/**
	 * 修改昵称
	 */
	public static void updateNickName(Context mContext, String name) {
		updateNickName(mContext, mContext.getString(R.string.nickName), name,mContext.getString(R.string.input_nickname));
	}

	public static void updateNickName(Context mContext, String label,String initData, String title) {
		UpdateInfo updateinfo = new UpdateInfo();
		updateinfo.minLength = 2;
		updateinfo.maxLength = 8;
		updateinfo.label = label;
		updateinfo.title = title;
		updateinfo.hint = mContext.getString(R.string.edit_hint_word_3);
		updateinfo.error = mContext.getString(R.string.username_only_can_input);
		updateinfo.countError = mContext.getString(R.string.nickname_only_can_input_count);
		updateinfo.emptyHint = updateinfo.countError;
		updateinfo.initData = initData;
		InputTextActivity.startInputWithEmoji(mContext, updateinfo, RequsetCode,true);
	}
}
