/*
 * Handles the scan screen's title-bar back button. A tap behaves like the system back key through
 * onBackPressed.
 */
package net.velrevo.yoyoapp.common.zxing.qrcode;

import android.view.View;

class CaptureBackListener implements View.OnClickListener
{

    CaptureBackListener(CaptureActivity captureactivity)
    {
        super();
        this.captureActivity = captureactivity;
    }

    final CaptureActivity captureActivity;

    @Override
    public void onClick(View view)
    {
        captureActivity.onBackPressed();
    }
}
