/*
 * Handles the cancel button on the QR preview screen. A tap acts like the system back key and
 * leaves without decoding.
 */
package net.velrevo.yoyoapp.common.zxing.qrcode;

import android.view.View;

class PreviewBackListener implements View.OnClickListener
{

    PreviewBackListener(QrCodePreviewActivity qrcodepreviewactivity)
    {
        super();
        this.previewActivity = qrcodepreviewactivity;
    }

    final QrCodePreviewActivity previewActivity;

    @Override
    public void onClick(View view)
    {
        previewActivity.onBackPressed();
    }
}
