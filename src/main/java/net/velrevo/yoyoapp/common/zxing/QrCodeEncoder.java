/*
 * Builds QR code bitmaps with zxing and routes the text of scanned codes. Both encoders turn a
 * string into a black-on-transparent bitmap, and one pastes a scaled logo over the centre.
 * handleScanResult sends web links to a confirm dialog whose buttons open the link or resume
 * scanning. It decodes other codes from Base64 into in-app page targets, and an unknown code
 * restarts the scanner with a toast.
 */
package net.velrevo.yoyoapp.common.zxing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.zxing.qrcode.CaptureActivity;
import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity;
import net.velrevo.yoyoapp.module.friend.activity.PersonalZoneActivity;
import net.velrevo.yoyoapp.module.huodong.activity.HuodongDetailActivity;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.util.BroadcastUtil;
import net.velrevo.yoyoapp.util.ToastUtil;

public class QrCodeEncoder {

    /**
     * Overwritten on each encodeWithLogo call with a fifth of the requested width, and shared by
     * all callers.
     */
    private static int logoSize = 100;

    /**
     * 生成 二维码
     *
     * @param logo      logo 图像
     * @param qrContent 二维码字符串
     * @param width     二维码图片的宽和高
     * @return 中心带图标的 二维码
     * @throws WriterException
     */
    public static Bitmap encodeWithLogo(Bitmap logo, String qrContent, int width) throws WriterException {
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix matrix = writer.encode(qrContent, BarcodeFormat.QR_CODE, width, width);
        // The logo becomes a square a fifth of the requested width: width 500 gives a 100×100 logo
        // and hlen 50.
        logoSize = width / 5;
        logo = Bitmap.createScaledBitmap(logo, logoSize, logoSize, true);
        int loglen = logo.getWidth();
        int hlen = loglen / 2;
        // Loop bounds and centre come from the matrix size, not the width argument.
        int tempW = matrix.getWidth();
        int tempH = matrix.getHeight();
        int tempHCenter = tempW / 2;
        int tempVCenter = tempH / 2;

        int[] pixels = new int[tempW * tempH];

        Bitmap bitmap = null;
        for (int y = 0; y < tempH; y++) {
            for (int x = 0; x < tempW; x++) {
                // Strict bounds on every side: with a 500-wide matrix the centre is 250, so x runs
                // 201 to 299 and logoX 1 to 99, keeping each lookup inside the 100-pixel logo.
                if (x > tempHCenter - hlen && x < tempHCenter + hlen && y > tempVCenter - hlen && y < tempVCenter
                        + hlen) {
                    // 设置为logo 位图中的点
                    int logoX = x - tempHCenter + hlen;
                    int logoY = y - tempVCenter + hlen;
                    pixels[y * tempW + x] = logo.getPixel(logoX, logoY);
                } else {
                    if (matrix.get(x, y)) {
                        // Dark modules are opaque black; light ones are fully transparent, so
                        // whatever is behind the view shows through.
                        pixels[y * tempW + x] = 0xff000000;
                    } else {
                        pixels[y * tempW + x] = 0x00000000;
                    }
                }
            }
        }


        // A creation failure is only logged, and null is returned.
        try {
            bitmap = Bitmap.createBitmap(tempW, tempH, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, tempW, 0, 0, tempW, tempH);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 生成 单独的二维普通二维码
     */
    public static Bitmap encodeQRCode(String data, int width, int height) throws WriterException {
        Bitmap bitmap = null;
        // Null or empty data returns null instead of reaching the encoder.
        if (data == null || "".equals(data) || data.length() < 1) {
            return null;
        }
        Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
        // The UTF-8 hint lets non-ASCII text be encoded.
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

        // 图像数据转换，使用了矩阵转换
        BitMatrix bitMatrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, width, height, hst);
        // Pixels go row by row: pixel (x, y) sits at y * width + x.
        int[] pixels = new int[width * height];
        // 下面这里按照二维码的算法，逐个生成二维码的图片，
        // 两个for循环是图片横列扫描的结果
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitMatrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                } else {
                    pixels[y * width + x] = 0x00000000;
                }
            }
        }

        // 生成二维码图片的格式，使用ARGB_8888
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void handleScanResult(Activity activity, String codeString) {
        if (codeString.startsWith("http://") || codeString.startsWith("https://") || codeString.startsWith("www.")) {
            //打开链接
            if (codeString.startsWith("www.")) {
                codeString = "http://" + codeString;
            }
            showOpenLinkDialog(activity, codeString);
        } else {
            String content;
            if (codeString.startsWith("smic://")) {
                content = codeString.replace("smic://", "");
            } else {
                int start = codeString.indexOf("?");
                int end = codeString.length();
                content = codeString.substring(start + 1, end);
            }
            String code = "";
            try {
                // Invalid Base64 shows a toast and leaves code empty, so no marker matches and the
                // not-found toast follows too.
                byte[] bytes = Base64.decode(content, Base64.DEFAULT);
                try {
                    code = new String(bytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                ToastUtil.showToast("非圈子内二维码");
            }
            boolean hasHandled = false;
            if (code.contains("ToZoneActivity")) {
                String userName = code.replace("ToZoneActivity?username=", "");
                PersonalZoneActivity.start(activity, userName);
                hasHandled = true;
            } else if (code.contains("ToHuodongActivity")) {
                // 跳转到活动详情页面
                HuodongDetailActivity.launch(activity, code.replace("ToHuodongActivity?huodongid=", ""));
                // Returns at once: unlike the other targets, the scanner isn't finished and no
                // finish_code broadcast is sent.
                return;
            } else if (code.contains("ToCircleDetailActivity")) {
                CircleDetailActivity.startCircleDetail(activity, code.replace("ToCircleDetailActivity?circleId=", ""), 20, false);
                hasHandled = true;
            }

            // A handled code closes the scanner and broadcasts finish_code; anything else restarts
            // scanning the same way the dialog's cancel button does.
            if (hasHandled) {
                activity.finish();
                BroadcastUtil.sendBroadcast(activity, "finish_code");
            } else {
                if (activity instanceof CaptureActivity) {
                    CaptureActivity captureActivity = (CaptureActivity) activity;
                    captureActivity.stopScanning();
                    captureActivity.resumeScanning();
                    captureActivity.getViewfinderView().setStatus(0);
                }
                ToastUtil.showToast("未发现二维码");
            }
        }
    }

    /**
     * 提示用户确认是否打开链接
     */
    private static void showOpenLinkDialog(final Activity activity, final String url) {
        // Cancel resumes scanning via DismissDialogClickListener; confirm opens the link and
        // closes the activity via OpenLinkClickListener.
        ConfirmDialog dialog = new ConfirmDialog(activity, R.style.common_dialog_transparent_bg);
        dialog.setNoButton("取消", new DismissDialogClickListener(dialog, activity));
        dialog.setYesButton("确定", new OpenLinkClickListener(dialog, url, activity));
        String message = "是否打开链接" + url;
        dialog.setContent(message);
        dialog.show();
    }

}
