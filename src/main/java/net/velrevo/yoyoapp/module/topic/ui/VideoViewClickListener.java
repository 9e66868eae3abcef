/*
 * Plays a video on click through ActivityLauncher, taking the context from the owning VideoView at
 * click time and the URL from the Video fixed at construction.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.view.View;

import net.velrevo.yoyoapp.module.topic.bean.Video;
import net.velrevo.yoyoapp.util.ActivityLauncher;

class VideoViewClickListener implements View.OnClickListener {

	final VideoView videoView;
	private final Video video;

	VideoViewClickListener(VideoView videoView, Video video) {
		this.videoView = videoView;
		this.video = video;
	}

	@Override
	public void onClick(View v) {
		ActivityLauncher.playVideo(videoView.context, video.url);
	}

}
