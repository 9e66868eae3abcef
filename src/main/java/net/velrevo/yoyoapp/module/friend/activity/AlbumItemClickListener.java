package net.velrevo.yoyoapp.module.friend.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * A tapped image (its view's tag) goes back to the caller as its position in the images passed
 * to launch().
 */
class AlbumItemClickListener implements View.OnClickListener {

	final ChatAlbumActivity activity;

	AlbumItemClickListener(ChatAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		data.putExtra("index", activity.imageInfos.indexOf(v.getTag()));
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
