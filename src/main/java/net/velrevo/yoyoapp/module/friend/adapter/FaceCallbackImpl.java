/*
 * Receives face load results for FriendChatAdapter. Static loads are ignored. Movie loads pass the
 * file id and the decoded Movie, with the adapter and its list view, to
 * RefreshChatAdapterUtil.refreshGifMovie.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.graphics.Movie;

import net.velrevo.yoyoapp.module.friend.utils.RefreshChatAdapterUtil;
import net.velrevo.yoyoapp.ui.faceview.FaceLoadCallback;

class FaceCallbackImpl implements FaceLoadCallback {

	final FriendChatAdapter adapter;

	FaceCallbackImpl(FriendChatAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onFaceLoaded(String fileId, String absolutePath) {
	}

	@Override
	public void onFaceMovieLoaded(String fileId, String absolutePath,
			Movie movie) {
		RefreshChatAdapterUtil.refreshGifMovie(adapter.listView, adapter,
				fileId, movie);
	}
}
