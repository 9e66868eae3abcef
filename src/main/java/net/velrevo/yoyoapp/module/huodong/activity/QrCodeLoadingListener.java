/*
 * Builds the certificate's QR code once a logo image finishes loading, placing that image as the
 * logo in a code that encodes the given content. If the image fails to load, a bundled drawable is
 * used as the logo. Either way the code is sized to two thirds of the screen width.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.zxing.QrCodeEncoder;
import net.velrevo.yoyoapp.util.BitmapUtils;

class QrCodeLoadingListener implements ImageLoadingListener {
    final HuodongCertificatesActivity activity;
    private String content;

    public QrCodeLoadingListener(HuodongCertificatesActivity certificatesActivity, String content) {
        activity = certificatesActivity;
        this.content = content;
    }

    public void onLoadingCancelled(String imageUri, View view) {
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        try {
            // The corners are rounded by passing 11 to roundCorners before encoding; any Throwable
            // is logged and the view is left unchanged.
            Bitmap roundedLogo = BitmapUtils.roundCorners(bitmap, 11);
            // The size uses integer math; for example, a screen 1080 pixels wide gives 1080 * 2 /
            // 3 = 720.
            Bitmap qrBitmap = QrCodeEncoder.encodeWithLogo(roundedLogo, content, activity.displayMetrics.widthPixels * 2 / 3);
            activity.qrImage.setImageBitmap(qrBitmap);
            // Only this path sets the cl_ff color background.
            activity.qrImage.setBackgroundResource(R.color.cl_ff);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.quanziyonghu_xiao);
        try {
            Bitmap qrBitmap = QrCodeEncoder.encodeWithLogo(bitmap, content, activity.displayMetrics.widthPixels * 2 / 3);
            activity.qrImage.setImageBitmap(qrBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    public void onLoadingStarted(String imageUri, View view) {
    }
}
