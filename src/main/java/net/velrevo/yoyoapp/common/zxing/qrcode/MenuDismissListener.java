/*
 * Restarts camera scanning whenever the scan screen's image menu closes. This undoes the stop that
 * showImageMenu performs before showing the menu.
 */
package net.velrevo.yoyoapp.common.zxing.qrcode;

import android.content.DialogInterface;

class MenuDismissListener implements android.content.DialogInterface.OnDismissListener
{

    MenuDismissListener(CaptureActivity captureactivity)
    {
        super();
        this.captureActivity = captureactivity;
    }

    final CaptureActivity captureActivity;

    @Override
    public void onDismiss(DialogInterface dialoginterface)
    {
        captureActivity.resumeScanning();
    }
}
