/*
 * Plays the guide video full screen and, once it ends or fails to start, stores the app version so
 * the splash screen stops routing here. onCreate sizes MyVideoView from the display and wires both
 * buttons to onClick. onResume restarts playback and starts a 500 ms poll in GuideProgressHandler,
 * which records the version after repeated checks find nothing playing. The completion listener
 * shows the buttons again, and the next button leaves for login unless the "flag" extra was set.
 */
package net.velrevo.yoyoapp.module;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;

import java.lang.ref.WeakReference;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.main.LoginActivity;

public class GuideActivity extends Activity implements View.OnClickListener {
	private String versionNameKey = "VERSION_NAME";
	private boolean fromLogin = false;
	private ImageButton playButton;
	private ImageButton nextButton;
	MyVideoView videoView;
	private int savedPosition;

	/**
	 * Writes the installed versionName under VERSION_NAME. InitActivity.goToGuideOrLogin treats a
	 * missing value (its default "0") as first launch, so after one call the guide is skipped.
	 * Also reveals both buttons.
	 */
	public void recordVersion() {
		// update version name
		try {
			String versionName = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this)
					.edit();
			editor.putString(versionNameKey, versionName);
			editor.commit();
			playButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.playBtn:
			videoView.start();
			// Restarts from the beginning, hides the buttons and re-arms the poll, so a stalled
			// replay still ends in recordVersion.
			videoView.seekTo(0);
			playButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
			delayHandler.sendEmptyMessageDelayed(1, 500);
			break;
		default:
			// With the "flag" extra true, the activity only finishes and starts no LoginActivity.
			if (!fromLogin) {
				startActivity(new Intent(this, LoginActivity.class));
			}
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fromLogin = getIntent().getBooleanExtra("flag", false);
		setContentView(R.layout.guide_video_fragment_yoyo);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Set after setContentView but before the first layout pass, so MyVideoView.onMeasure
		// already sees these values.
		MyVideoView.screenWidth = dm.widthPixels;
		MyVideoView.screenHeight = dm.heightPixels;
		videoView = (MyVideoView) this.findViewById(R.id.videoView1);
		playButton = (ImageButton) this.findViewById(R.id.playBtn);
		nextButton = (ImageButton) this.findViewById(R.id.nextBtn);
		playButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		Uri video = Uri.parse("android.resource://" + getPackageName()
				+ "/2131099651");
		if (video != null) {
			videoView.setVideoURI(video);
			videoView.requestFocus();
			videoView
					.setOnCompletionListener(new GuideActivity.GuideCompletionListener(this));
		}
	}

	@Override
	protected void onDestroy() {
		delayHandler.removeCallbacksAndMessages(null);
		delayHandler = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (videoView.isPlaying()) {
			videoView.pause();
			savedPosition = videoView.getCurrentPosition();
		} else {
			// A finished video saves its duration, so onResume seeks to 100 ms before the end and
			// completion soon fires again, bringing the buttons back.
			savedPosition = videoView.getDuration();
		}
		super.onPause();
		YoYoApplication.getInstance().onLoginReset();
	}

	@Override
	protected void onResume() {
		super.onResume();
		playButton.setVisibility(View.GONE);
		nextButton.setVisibility(View.GONE);
		videoView.start();
		// Resumes 100 ms before the saved spot; e.g. a pause at 5000 ms restarts at 4900 ms.
		videoView.seekTo(savedPosition - 100);
		delayHandler.sendEmptyMessageDelayed(1, 500);
	}
	
	private class GuideCompletionListener implements MediaPlayer.OnCompletionListener{
		
		private GuideActivity guideActivity;
		
		private GuideCompletionListener(GuideActivity actity){
			guideActivity = actity;
		}
		
		@Override
		public void onCompletion(MediaPlayer mp) {
			playButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			guideActivity.recordVersion();
		}
	}
	
	/**
	 * 检查视频是否已开始播放
	 */
	Handler delayHandler = new GuideProgressHandler(this);

	int cnt;
	/** Duration of the guide video, read while it plays. */
	int videoDuration;
	boolean timeout = false;
	
	/**
	 * Polls until the video is playing. While it is not playing, each message 1 re-posts itself
	 * after 500 ms. Once playback is seen, polling stops and timeout is set.
	 */
	private static class GuideProgressHandler extends Handler {
		private WeakReference<GuideActivity> activityRef;
		private GuideActivity activity;

		private GuideProgressHandler(GuideActivity activity) {
			activityRef =  new WeakReference<GuideActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			activity=activityRef.get();
			switch (msg.what) {
			case 1:
				if (!activity.videoView.isPlaying()) {
					// cnt starts at 0 and is never reset, so the twelfth not-playing check in
					// total (about 6 s of polling in a single round) records the version instead
					// of posting again.
					if (activity.cnt++ > 10) {
						activity.recordVersion();
						activity.delayHandler.removeMessages(1);
						return;
					}
					activity.delayHandler.sendEmptyMessageDelayed(1, 500);
					return;
				}
				activity.timeout = Boolean.valueOf(true);
				break;
			}
		}
	};
}
