/*
 * Handles the create-group window's messages. A what of 0 carrying a RoomAvatarInfo passes the
 * input text and bitmap to the callback. A what of -2 restores the default name and asks the
 * callback to refresh. Every message hides the loading hint and dismisses the window.
 */
package net.velrevo.yoyoapp.ui.traversing;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.friend.utils.roomImage.RoomAvatarInfo;

class CreateGroupHandler extends Handler {

	final CreateGroupWindow window;

	CreateGroupHandler(CreateGroupWindow window) {
		this.window = window;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingHint.hideHint();
		Object obj = msg.obj;
		if (obj != null && obj instanceof RoomAvatarInfo && msg.what == 0) {
			RoomAvatarInfo info = (RoomAvatarInfo) msg.obj;
			Bitmap bm = info.bitmap;
			if (window.callback != null) {
				window.callback.onResult(window.getInputText(), bm);
			}
		} else if (msg.what == -2) {
			window.updateDefaultName();
			if (window.callback != null) {
				window.callback.onRefresh();
			}
		}
		window.dismiss();
	}
	
}
