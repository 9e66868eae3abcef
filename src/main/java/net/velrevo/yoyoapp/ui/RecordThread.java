/*
 * Sets up and starts a MediaRecorder off the UI thread, writing AMR-NB audio from the microphone
 * to the view's record file, and stores the recorder, path and start time on the
 * VoiceRecorderView.
 */
package net.velrevo.yoyoapp.ui;

import android.app.Activity;
import android.media.MediaRecorder;

/**
 * The thread to start recording
 */
class RecordThread extends Thread {

	// the recorder view that owns this thread
	final VoiceRecorderView recorderView;
	// will not start recording if this flag is true
	private volatile boolean stopRequested;

	private MediaRecorder recorder;

	public void stopRecording() {
		stopRequested = true;
	}

    RecordThread(VoiceRecorderView voiceRecorderView) {
        super();
        recorderView = voiceRecorderView;
    }

    @Override
    public void run() {
        try {
            recorderView.recordFile.createNewFile();
            recorderView.filePath = recorderView.recordFile.getPath();
            recorder = new MediaRecorder();
            recorderView.mediaRecorder = recorder;
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recorderView.filePath);
			// prepare can take time; a stopRecording call made meanwhile makes the thread release
			// the recorder instead of starting it.
			recorder.prepare();

			// check if stop was requested while preparing
			if (stopRequested) {
				recorder.reset();
				recorder.release();
				recorder = null;
			} else {
				recorder.start();
				recorderView.recordStartTime = System.currentTimeMillis();
				((Activity) recorderView.getContext()).runOnUiThread(recorderView.delayedRunnable);
			}
		} catch (Throwable t) {
			// Any failure, including creating the file, is only logged and clears the view's
			// recording flag.
			t.printStackTrace();
			recorderView.recording = false;
		}
	}

}
