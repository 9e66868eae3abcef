/*
 * Receives the combined group avatar once loading finishes. It passes the window's current input
 * text and the bitmap to the window's callback when one is set. It then always hides the loading
 * hint and dismisses the window.
 */
package net.velrevo.yoyoapp.ui.traversing;

import android.graphics.Bitmap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.friend.utils.roomImage.CombineBitmap.OnLoadImageCallback;
import net.velrevo.yoyoapp.module.friend.utils.roomImage.RoomAvatarInfo;

class AvatarLoadCallback implements OnLoadImageCallback {
	
	final CreateGroupWindow window;
	
	AvatarLoadCallback(CreateGroupWindow window) {
		this.window = window;
	}

	@Override
	public void onLoadingComplete(String url, RoomAvatarInfo info) {
		Bitmap bitmap = info.bitmap;
		if (window.callback != null) {
			window.callback.onResult(window.getInputText(), bitmap);
		}
		LoadingHint.hideHint();
		window.dismiss();
	}

}
