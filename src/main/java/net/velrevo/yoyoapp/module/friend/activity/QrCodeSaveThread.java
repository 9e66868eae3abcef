package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.util.AppFileUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;

/**
 * Writes the QR code just generated to the QR folder under its file name (qrContent), off the UI
 * thread.
 */
class QrCodeSaveThread extends Thread {

	final BaseQuickMarkerActivity activity;

	QrCodeSaveThread(BaseQuickMarkerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.qrBitmap != null && activity.qrContent != null && AppFileUtils.isExternalStorageMounted()) {
			MultimediaUtil.saveBitmap(activity.qrBitmap, AppFileUtils.getQrCodeDir(), activity.qrContent);
		}
	}
}
