package net.velrevo.yoyoapp.ui;

/**
 * Interface for caller to listen on the record complete event
 */
public interface VoiceRecordListener {
	/**
	 * 
	 * @param filePath To the recorded amr file
	 * @param recordSeconds recorded seconds
	 */
	void onRecordComplete(String filePath, int recordSeconds);
}
