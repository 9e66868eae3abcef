package org.cocos2dx.cpp;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Listens to the microphone for the bubble scene (blowing bubbles): every 100 ms reports the
 * loudness in dB, or a reset while it stays below CocosBubbleActivity.BLOW_BOUNDARY. Needs the
 * RECORD_AUDIO permission; without a microphone it ends at once.
 */
class RecordThread extends Thread {

	interface RecordVolumeListener {
		void reset();

		void volume(float v);
	}

	private static final int SAMPLE_RATE = 8000;

	private final RecordVolumeListener listener;
	private volatile boolean recording = true;

	RecordThread(RecordVolumeListener listener) {
		super("RecordThread");
		this.listener = listener;
	}

	@Override
	public void run() {
		int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		if (bufferSize <= 0) {
			return;
		}
		AudioRecord record = null;
		try {
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, bufferSize);
			record.startRecording();
		} catch (Exception e) {
			if (record != null) {
				record.release();
			}
			return;
		}
		short[] buffer = new short[bufferSize];
		try {
			while (recording) {
				int read = record.read(buffer, 0, bufferSize);
				if (read > 0) {
					double sum = 0;
					for (int i = 0; i < read; i++) {
						sum += buffer[i] * buffer[i];
					}
					double mean = sum / read;
					float volume = mean > 1 ? (float) (10 * Math.log10(mean)) : 0f;
					if (volume < CocosBubbleActivity.BLOW_BOUNDARY) {
						listener.reset();
					} else {
						listener.volume(volume);
					}
				}
				Thread.sleep(100);
			}
		} catch (InterruptedException e) {
			// stopped
		} finally {
			try {
				record.stop();
			} catch (Exception e) {
			}
			record.release();
		}
	}

	void stopRecord() {
		recording = false;
	}
}
