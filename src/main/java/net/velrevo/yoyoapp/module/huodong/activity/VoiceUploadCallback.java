package net.velrevo.yoyoapp.module.huodong.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.upload.UploadCallback;
import net.velrevo.yoyoapp.common.upload.UploadResult;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * Once the slogan is uploaded, the promotion is published with its address; the result may come
 * on an upload thread, so the work is done on the UI thread.
 */
class VoiceUploadCallback implements UploadCallback {

	final HuodongExtendActivity activity;

	VoiceUploadCallback(HuodongExtendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onExecuted(final UploadResult result) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (result != null && result.isSuccess()) {
					activity.publish(activity.circleId, result.getUrl());
				} else {
					LoadingHint.hideHint();
					ToastUtil.showToast("语音上传失败");
				}
			}
		});
	}
}
