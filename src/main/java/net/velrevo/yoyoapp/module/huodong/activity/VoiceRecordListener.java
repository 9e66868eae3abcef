package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;

/**
 * Keeps the recorded slogan and shows it in place of the record hint, with its delete button.
 */
class VoiceRecordListener implements net.velrevo.yoyoapp.ui.VoiceRecordListener {

	final HuodongExtendActivity activity;

	VoiceRecordListener(HuodongExtendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRecordComplete(String filePath, int recordSeconds) {
		activity.voicePath = filePath;
		activity.voiceDuration = recordSeconds;
		activity.voiceText.setText(recordSeconds + "\"");
		activity.voiceIcon.setVisibility(View.GONE);
		activity.voicePlayer.setVisibility(View.VISIBLE);
		activity.deleteIcon.setVisibility(View.VISIBLE);
	}
}
