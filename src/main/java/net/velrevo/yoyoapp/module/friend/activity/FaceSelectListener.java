package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

import net.velrevo.yoyoapp.ui.faceview.Emoji;
import net.velrevo.yoyoapp.ui.faceview.FaceItem;
import net.velrevo.yoyoapp.ui.faceview.OnFaceItemClickListener;

class FaceSelectListener implements OnFaceItemClickListener {
	final ChatBaseActivity activity;

	FaceSelectListener(ChatBaseActivity paramChatBaseActivity) {
		this.activity = paramChatBaseActivity;
	}

	public void onFaceItemClick(View paramView, int paramInt1, int paramInt2, int paramInt3, Emoji paramEmoji, FaceItem paramFaceItem) {
		// Only face items become messages. Calls carrying no face item are ignored.
		if (paramFaceItem != null)
			this.activity.sendFaceMessage(paramFaceItem);
	}
}
