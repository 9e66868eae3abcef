/*
 * Shows the QR image whose path arrives in the "pic_url" extra and decodes it when the user
 * confirms. The BaseActivity hooks fill in the path in getIntentData, the views in findView and
 * the button handlers in setListener. bindData then starts loading the image into the preview
 * view, with PreviewImageLoadListener tracking progress. Confirm runs decodeQrFromFile on the same
 * path, and a found code is passed to QrCodeEncoder.handleScanResult. Cancel goes back.
 */
package net.velrevo.yoyoapp.common.zxing.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Hashtable;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.zxing.QrCodeEncoder;
import net.velrevo.yoyoapp.common.zxing.qrcode.camera.BitmapLuminanceSource;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * 显示二维码图片，用户确认后进行二维码解析
 */
public class QrCodePreviewActivity extends BaseActivity {

	private TextView xmlCancelTxt, xmlOkTxt;
	private ImageView xmlQrCodeImg;

	/**
	 * Set by PreviewImageLoadListener when the preview load completes, which is why it is
	 * package-visible.
	 */
	Bitmap qrBitmap;
	/**
	 * The path from the "pic_url" extra. It is shared by the image load in bindData and the decode
	 * on confirm.
	 */
	String picUrl;

	private void showDecodeResult(Result result, Bitmap bitmap) {
		String resultStr = result.getText();
		QrCodeEncoder.handleScanResult(QrCodePreviewActivity.this, resultStr);
	}

	/**
	 * Reads the file at the given path downsampled and runs QRCodeReader with a UTF8 character-set
	 * hint. Each failure gets its own toast: not found, checksum failure, format error, or an
	 * unreadable file. Nothing happens for an empty path.
	 */
	final void decodeQrFromFile(String picUrl) {
		if (!TextUtils.isEmpty(picUrl)) {
			Hashtable<DecodeHintType, String> hashtable = new Hashtable<DecodeHintType, String>();
			hashtable.put(DecodeHintType.CHARACTER_SET, "UTF8");
			// 获取待解析图片
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picUrl, options);
			options.inJustDecodeBounds = false;
			// A 640-pixel-tall image gives 640/200 = 3.2, which truncates to 3. Under 200 pixels
			// the result is 0, which falls back to 1.
			int scale = (int) (options.outHeight / (float) 200);
			options.inSampleSize = scale > 0 ? scale : 1;
			Bitmap bitmap = BitmapFactory.decodeFile(picUrl, options);
			if (bitmap == null) {
				ToastUtil.showToast("未发现二维码");
				return;
			}
			BitmapLuminanceSource source = new BitmapLuminanceSource(bitmap);
			BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
			QRCodeReader reader = new QRCodeReader();
			try {
				Result rawResult = reader.decode(binaryBitmap, hashtable);
				if (rawResult != null) {
					showDecodeResult(rawResult, bitmap);
				} else {
					ToastUtil.showToast("未发现二维码");
				}
			} catch (NotFoundException e) {
				e.printStackTrace();
				ToastUtil.showToast("未发现二维码");
			} catch (ChecksumException e) {
				e.printStackTrace();
				ToastUtil.showToast("二维码校验失败");
			} catch (FormatException e) {
				e.printStackTrace();
				ToastUtil.showToast("二维码格式错误");
			}
		}
	}

	@Override
	protected void bindData() {
		super.bindData();
		// Uses picUrl and xmlQrCodeImg, so getIntentData and findView must have run first. An
		// empty path leaves the view unloaded.
		if (!TextUtils.isEmpty(picUrl)) {
			LoadingHint.showHint(this);
			MultimediaUtil.loadImage(picUrl, xmlQrCodeImg, R.drawable.quanziyonghu_xiao, new PreviewImageLoadListener(this));
		}
	}

	@Override
	protected void findView() {
		super.findView();
		xmlQrCodeImg = (ImageView) findViewById(R.id.img_qrcode);
		xmlCancelTxt = (TextView) findViewById(R.id.txt_qr_cancel);
		xmlOkTxt = (TextView) findViewById(R.id.txt_qr_ok);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		picUrl = intent.getStringExtra("pic_url");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode_preview);
	}

	@Override
	protected void setListener() {
		super.setListener();
		xmlCancelTxt.setOnClickListener(new PreviewBackListener(this));
		xmlOkTxt.setOnClickListener(new PreviewDecodeListener(this));
	}
}
