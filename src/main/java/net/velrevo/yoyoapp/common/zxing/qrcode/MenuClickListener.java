/*
 * Handles the scan screen's right title-bar button. A tap opens the image menu, which first stops
 * camera scanning.
 */
package net.velrevo.yoyoapp.common.zxing.qrcode;

import android.view.View;

class MenuClickListener implements View.OnClickListener
{

    MenuClickListener(CaptureActivity captureactivity)
    {
        super();
        this.captureActivity = captureactivity;
    }

    final CaptureActivity captureActivity;

    @Override
    public void onClick(View view)
    {
        captureActivity.showImageMenu();
    }
}
