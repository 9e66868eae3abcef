/*
 * Cancel handler for the open-link dialog: it closes the dialog, and when the host is the scanning
 * screen it stops and resumes scanning and resets the viewfinder status to 0, so another code can
 * be read without leaving the screen.
 */
package net.velrevo.yoyoapp.common.zxing;

import android.app.Activity;
import android.view.View;

import net.velrevo.yoyoapp.common.zxing.qrcode.CaptureActivity;
import net.velrevo.yoyoapp.ui.ConfirmDialog;

/**
 * 取消打开 网址 连接
 */
class DismissDialogClickListener implements View.OnClickListener {
    private final ConfirmDialog dialog;
    private final Activity activity;

    DismissDialogClickListener(ConfirmDialog dialog, Activity activity) {

        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (activity instanceof CaptureActivity) {
            CaptureActivity captureActivity = (CaptureActivity) activity;
            captureActivity.stopScanning();
            captureActivity.resumeScanning();
            captureActivity.getViewfinderView().setStatus(0);
        }
    }
}
