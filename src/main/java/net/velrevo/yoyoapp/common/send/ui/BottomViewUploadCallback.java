/*
 * Writes the uploaded file's URL over BottomView's voicePath, then calls its uploadComplete if one
 * is set, so a later getVoiceBean carries the URL instead of the local path.
 */
package net.velrevo.yoyoapp.common.send.ui;

import net.velrevo.yoyoapp.common.upload.UploadCallback;
import net.velrevo.yoyoapp.common.upload.UploadResult;

class BottomViewUploadCallback implements UploadCallback {
	final BottomView bottomView;

	BottomViewUploadCallback(BottomView view) {
		super();
		bottomView = view;
	}

	public void onExecuted(UploadResult uploadResult) {
		bottomView.voicePath = uploadResult.getUrl();
		if (bottomView.uploadComplete != null) {
			bottomView.uploadComplete.uploadComplete();
		}
	}
}
