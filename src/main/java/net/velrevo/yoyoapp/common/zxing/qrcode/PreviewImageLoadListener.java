/*
 * Tracks the preview image load for QrCodePreviewActivity. The loading hint is shown when loading
 * starts and hidden on completion, failure or cancellation. A successful load stores the bitmap in
 * the activity's qrBitmap field.
 */
package net.velrevo.yoyoapp.common.zxing.qrcode;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;

class PreviewImageLoadListener implements ImageLoadingListener
{

    PreviewImageLoadListener(QrCodePreviewActivity qrcodepreviewactivity)
    {
        super();
        this.previewActivity = qrcodepreviewactivity;
    }

    final QrCodePreviewActivity previewActivity;

    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {
        LoadingHint.hideHint();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
    {
        LoadingHint.hideHint();
        // Only a completed load sets qrBitmap. After a failure or cancel, the field keeps whatever
        // value it had before.
        previewActivity.qrBitmap = bitmap;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failreason)
    {
        LoadingHint.hideHint();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
        LoadingHint.showHint(previewActivity);
    }

}
