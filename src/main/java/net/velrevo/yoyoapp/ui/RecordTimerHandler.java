package net.velrevo.yoyoapp.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import net.velrevo.yoyoapp.R;

/**
 * A handler that updates the recording time of the VoiceRecorderView.
 */
class RecordTimerHandler extends Handler {
	// the recorder view this handler updates
	final VoiceRecorderView recorderView;
	// used for record time
	float elapsedTime = 0;
	int elapsedSeconds = 0;

	// constructor
	RecordTimerHandler(VoiceRecorderView voiceRecorderView) {
		// The handler is built on the thread that creates it, so messages run on that thread's
		// looper.
		super();
		recorderView = voiceRecorderView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The elapsed time is read from the view on every tick, so this handler keeps no clock of
		// its own.
		elapsedTime = recorderView.getRecordSeconds();

		// The silence check is skipped for the first half second of recording.
		if (elapsedTime >= .5) {
			// check if no sound detected
			recorderView.checkNoSoundInput();
		}

		elapsedSeconds = (int) elapsedTime;
		// A touch-up or forced stop takes priority over the time limit. Only a forced stop shows
		// the no-microphone dialog.
		if (recorderView.touchUp || recorderView.forceStop) {
			recorderView.cancelRecording();
			recorderView.setBackgroundResource(R.drawable.bg_chat_btn_normal);
			recorderView.setText(recorderView.pressToTalkText);
			if (recorderView.forceStop) {
				recorderView.showNoMicDialog();
			}
		} else if (elapsedSeconds >= recorderView.maxSeconds) {
			// Reaching maxSeconds ends the recording through handleRelease, with cancelling
			// cleared first.
			recorderView.cancelling = false;
			recorderView.handleRelease();
		} else {
			// last 10 seconds then start reverse count
			if (elapsedSeconds >= (recorderView.maxSeconds - 10)) {
				// start reverse count
				elapsedSeconds = recorderView.maxSeconds - elapsedSeconds;
				// show hint to cancel text
				if (recorderView.hintText.getVisibility() != View.VISIBLE) {
					recorderView.hintText.setVisibility(View.VISIBLE);
				}
				recorderView.timeText.setTextColor(VoiceRecorderView.cancelTextColor);
			}

			int min = elapsedSeconds / recorderView.maxSeconds;
			int seconds = elapsedSeconds % recorderView.maxSeconds;

			String timeMin = "";
			String timeSec = "";

			// Values below 10 are zero-padded to two digits, e.g. 5 becomes "05".
			if (min >= 10) {
				timeMin = min + "";
			} else {
				timeMin = "0" + min;
			}
			if (seconds >= 10) {
				timeSec = seconds + "";
			} else {
				timeSec = "0" + seconds;
			}

			recorderView.timeText.setText(timeMin + " : " + timeSec);
		}

	}

}
