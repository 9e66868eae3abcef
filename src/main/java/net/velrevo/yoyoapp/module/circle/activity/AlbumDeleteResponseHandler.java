package net.velrevo.yoyoapp.module.circle.activity;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

/**
 * Reply to deleting the selected album images: on success they leave the grid (each one removed
 * is counted, and the count is reported back when the screen closes). The server's message is shown.
 */
class AlbumDeleteResponseHandler extends ResponeHandler<Response> {
	final CircleAlbumActivity activity;

	AlbumDeleteResponseHandler(CircleAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}

	@Override
	public void onSuccess(Response response, Object requestObj) {
		activity.removeDeletedAlbums();
	}
}
