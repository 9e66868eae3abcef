/*
 * Sends the tapped face as a chat message; taps that carry no face item are ignored.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

import net.velrevo.yoyoapp.ui.faceview.Emoji;
import net.velrevo.yoyoapp.ui.faceview.FaceItem;
import net.velrevo.yoyoapp.ui.faceview.OnFaceItemClickListener;

class FaceSelectListener implements OnFaceItemClickListener {
	final ChatBaseActivity activity;

	FaceSelectListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	public void onFaceItemClick(View view, int totalPage, int currentPage, int position, Emoji emoji, FaceItem faceItem) {
		if (faceItem != null)
			this.activity.sendFaceMessage(faceItem);
	}
}
