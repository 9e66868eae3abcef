package net.velrevo.yoyoapp.ui.faceview;

import android.os.Handler;
import android.os.Message;

/**
 * Delivers load results on the looper FaceManager was created on. A null movie means loading
 * failed, and that path reports the file path instead.
 */
class FaceLoadHandler extends Handler {
	final FaceManager manager;

	FaceLoadHandler(FaceManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {

		Object obj = msg.obj;
		if (obj != null && obj instanceof FaceMovieItem) {
			FaceMovieItem item = (FaceMovieItem) obj;
			if (item.name != null) {
				// The key is freed whether or not there is a listener, so it can be reloaded.
				FaceManager.instance.loadingKeys.remove(item.name);
			}
			if (item.listener != null && item.name != null) {
				if (item.movie == null) {
					item.listener.onFaceLoaded(item.name, item.path);
				} else {
					item.listener.onFaceMovieLoaded(item.name, item.path,
							item.movie);
				}
			}
		}
	}

}
