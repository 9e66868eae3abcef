/*
 * Shows a dialog holding a square QR code built from the given content, closed by tapping outside
 * it or its close image.
 */
package net.velrevo.yoyoapp.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.ImageView;

import com.google.zxing.WriterException;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.zxing.QrCodeEncoder;
import net.velrevo.yoyoapp.util.DisplayUtils;

/**
 * 显示活动二维码的对话框
 */
public class ChoiceDialog extends Dialog {

	private ImageView qrImageView;
	private ImageView closeImageView;
	private String content;
	public ChoiceDialog(Context context, String content) {
		super(context, R.style.common_dialog);
		this.content = content;
		setupViews();
	}

	/**
	 * 创建视图
	 */
	private void setupViews() {
		setContentView(R.layout.qr_code_dialog);
		setCanceledOnTouchOutside(true);
		qrImageView = (ImageView) findViewById(R.id.qr_image);
		closeImageView = (ImageView) findViewById(R.id.qr_close_image);
		closeImageView.setOnClickListener(new QrCodeDialogCloseListener(this));
		qrImageView.setImageBitmap(createQrBitmap());
	}

	/**
	 * 生成二维码图片
	 */
	private Bitmap createQrBitmap(){
        // DEFAULT flags wrap lines and end the Base64 output with a newline, and those characters
        // become part of the QR text after the fixed prefix.
        byte[] bytes = Base64.encode(("ToHuodongActivity" + "?huodongid=" + content).getBytes(), Base64.DEFAULT);
        String temp = "smic://" + new String(bytes);
		Bitmap  bitmap = null;
		int dimen = DisplayUtils.dpToPx(220);
		// On a WriterException the trace is printed and null is returned, so the image view shows
		// no bitmap.
		try {
			bitmap = QrCodeEncoder.encodeQRCode( temp, dimen, dimen);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		
		return bitmap;
	}

}
