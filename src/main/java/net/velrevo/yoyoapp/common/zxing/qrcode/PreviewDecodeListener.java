/*
 * Handles the confirm button on the QR preview screen. A tap decodes the image file at the
 * activity's picUrl, not the loaded preview bitmap.
 */
package net.velrevo.yoyoapp.common.zxing.qrcode;

import android.view.View;

class PreviewDecodeListener implements View.OnClickListener
{

    PreviewDecodeListener(QrCodePreviewActivity qrcodepreviewactivity)
    {
        super();
        this.previewActivity = qrcodepreviewactivity;
    }

    final QrCodePreviewActivity previewActivity;

    @Override
    public void onClick(View view)
    {
        previewActivity.decodeQrFromFile(previewActivity.picUrl);
    }
}
