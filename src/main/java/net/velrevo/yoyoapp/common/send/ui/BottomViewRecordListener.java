/*
 * Stores a finished recording's path and duration on the BottomView first, then tells its
 * OnRecordComplete if one is set, so that listener already sees hasVoice as true.
 */
package net.velrevo.yoyoapp.common.send.ui;

import net.velrevo.yoyoapp.ui.VoiceRecordListener;

class BottomViewRecordListener implements VoiceRecordListener {
	final BottomView bottomView;

	BottomViewRecordListener(BottomView view) {
		super();
		bottomView = view;
	}

	@Override
	public void onRecordComplete(String voicePath, int voiceDuration) {
		bottomView.setVoicePath(voicePath);
		bottomView.setVoiceDuration(voiceDuration);
		if (bottomView.onRecordComplete != null) {
			bottomView.onRecordComplete.onRecordComplete(voicePath, voiceDuration);
		}
	}
}
