/*
 * Calls recordVersion on the GuideActivity it was built with when a MediaPlayer finishes playing.
 */
package net.velrevo.yoyoapp.module;

import android.media.MediaPlayer;

class GuideCompletionListener implements MediaPlayer.OnCompletionListener {

	final GuideActivity activity;

	GuideCompletionListener(GuideActivity activity)
	{
		this.activity = activity;

	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.recordVersion();

	}

}
