/*
 * Runs a live QR scanner, plus a second path that decodes a QR code from an image picked from the
 * album. onResume opens the camera, either at once or once the preview surface is created, and
 * builds a DecodeHandler bound to this activity. onPause and the title-bar menu close the camera
 * again through stopScanning, which also drops that handler so the next camera open rebuilds it.
 * Picked images go through QrCodePreviewActivity and come back via onActivityResult, where
 * decodeQrFromFile runs the ZXing QRCodeReader on a downsampled bitmap before handleDecodeResult
 * acts on the text. A "finish_code" broadcast finishes the activity.
 */
package net.velrevo.yoyoapp.common.zxing.qrcode;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.zxing.QrCodeEncoder;
import net.velrevo.yoyoapp.common.zxing.qrcode.camera.BitmapLuminanceSource;
import net.velrevo.yoyoapp.common.zxing.qrcode.camera.CameraManager;
import net.velrevo.yoyoapp.common.zxing.qrcode.decoding.DecodeHandler;
import net.velrevo.yoyoapp.common.zxing.qrcode.decoding.InactivityTimer;
import net.velrevo.yoyoapp.common.zxing.qrcode.view.ViewfinderView;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.ui.ChoiceDialog2;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.ToastUtil;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback {
	/**
	 * Left and right volume for the beep player, on the 0 to 1 scale that MediaPlayer.setVolume
	 * uses.
	 */
	private static final float BEEP_VOLUME = 0.10f;
	/**
	 * Set by initCamera once the camera opens and cleared by stopScanning, so null means decoding
	 * is stopped. handleDecodeResult may also create it just to post the delayed result.
	 */
	private DecodeHandler captureHandler;
	/**
	 * True between surfaceCreated and surfaceDestroyed. It tells resumeScanning whether the camera
	 * can open now or must wait for the surface callback.
	 */
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	/**
	 * Recomputed on each resume: it is false unless the ringer is in normal mode.
	 */
	private boolean playBeep = true;
	private boolean vibrate;
	private ViewfinderView viewfinderView;
	private Titlebar titlebar;
	/**
	 * Registered for the "finish_code" action in initTitlebar and unregistered once in onDestroy,
	 * which then nulls it.
	 */
	private BroadcastReceiver finishReceiver = new CaptureFinishReceiver(this);

	/**
	 * Package-visible so that AlbumItemClickListener can dismiss it. It is built lazily by
	 * showImageMenu.
	 */
	ChoiceDialog2 menuDialog;
	/**
	 * This class only ever assigns null here, both at declaration and on each resume, and passes
	 * the value into every DecodeHandler it builds.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	/**
	 * Tags the preview request so that onActivityResult can tell its reply apart from the album
	 * picker's result.
	 */
	private final int requestCode = 1911;

	/**
	 * Opens the camera on the given surface and creates the decoding handler only if opening did
	 * not throw. An IOException or RuntimeException is printed, and captureHandler is left
	 * unchanged.
	 */
	private void initCamera(SurfaceHolder surfaceholder) {
		try {
			CameraManager.getInstance().openCamera(surfaceholder);
			if (captureHandler == null)
				captureHandler = new DecodeHandler(this, decodeFormats, characterSet);
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		} catch (RuntimeException runtimeexception) {
			runtimeexception.printStackTrace();
		}
	}

	/**
	 * Decodes a QR code from an image file and passes it to handleDecodeResult. It shows an error
	 * toast when the file is not a readable image or holds no valid code. In every case after a
	 * non-empty path, the loading hint shown by onActivityResult is hidden. An empty path does
	 * nothing.
	 */
	private void decodeQrFromFile(String picUrl) {
		if (!TextUtils.isEmpty(picUrl)) {
			Hashtable<DecodeHintType, String> hashtable = new Hashtable<DecodeHintType, String>();
			hashtable.put(DecodeHintType.CHARACTER_SET, "UTF8");
			// 获取待解析图片
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the image size, so the full decode below can be
			// downsampled.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picUrl, options);
			options.inJustDecodeBounds = false;
			// Scales the height toward about 200 pixels. A 1000-pixel-tall image gives 1000/200 =
			// 5. Anything under 200 pixels gives 0, which falls back to 1, meaning no
			// downsampling.
			int scale = (int) (options.outHeight / (float) 200);
			options.inSampleSize = scale > 0 ? scale : 1;
			Bitmap bitmap = BitmapFactory.decodeFile(picUrl, options);
			if (bitmap == null) {
				ToastUtil.showToast("请选择正确的二维码图片");
				LoadingHint.hideHint();
				return;
			}
			BitmapLuminanceSource source = new BitmapLuminanceSource(bitmap);
			BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
			QRCodeReader reader = new QRCodeReader();
			// Not-found, checksum and format failures all end in the same toast.
			try {
				Result rawResult = reader.decode(binaryBitmap, hashtable);
				if (rawResult != null) {
					handleDecodeResult(rawResult, bitmap);
				} else {
					ToastUtil.showToast("请选择正确的二维码图片");
				}
			} catch (NotFoundException e) {
				e.printStackTrace();
				ToastUtil.showToast("请选择正确的二维码图片");
			} catch (ChecksumException e) {
				e.printStackTrace();
				ToastUtil.showToast("请选择正确的二维码图片");
			} catch (FormatException e) {
				e.printStackTrace();
				ToastUtil.showToast("请选择正确的二维码图片");
			}
			LoadingHint.hideHint();
		}
	}

	/**
	 * Registering the receiver here ties it to onCreate, matching the single unregister in
	 * onDestroy.
	 */
	private void initTitlebar() {
		titlebar.setTitle("扫一扫");

		IntentFilter filter = new IntentFilter();
		filter.addAction("finish_code");
		registerReceiver(finishReceiver, filter);
		titlebar.setLeftButtonClickListener(new CaptureBackListener(this));
		titlebar.setRightButtonImage(R.drawable.titlebar_btn_filter_selector_xml);
		titlebar.setRightButtonClickListener(new MenuClickListener(this));
	}

	/**
	 * Builds the two-item menu once and reuses it. Scanning stops before the menu shows, and
	 * MenuDismissListener resumes scanning when it closes, including when an item tap dismisses
	 * it.
	 */
	final void showImageMenu() {
		if (menuDialog == null) {
			menuDialog = new ChoiceDialog2(this);
			menuDialog.setItems(new String[] { getString(R.string.photo_album_select), getString(R.string.quickmark_visiting_card) });
			menuDialog.setOnItemClickListener(new AlbumItemClickListener(this));
			menuDialog.setOnDismissListener(new MenuDismissListener(this));
		}
		stopScanning();
		menuDialog.show();
	}

	/**
	 * Prepares the beep player once, and only when beeping is enabled. If the sound cannot be
	 * loaded, mediaPlayer is set back to null, so playBeepAndVibrate plays nothing.
	 */
	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(3);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(3);
			mediaPlayer.setOnCompletionListener(beepListener);
			android.content.res.AssetFileDescriptor assetfiledescriptor = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(assetfiledescriptor.getFileDescriptor(), assetfiledescriptor.getStartOffset(), assetfiledescriptor.getLength());
				assetfiledescriptor.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException ioexception) {
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Vibrates for 200 ms on each result. The beep plays only when the ringer mode allows it and
	 * the player was prepared.
	 */
	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null)
			mediaPlayer.start();
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(200L);
		}
	}

	/**
	 * Opens the camera now if the preview surface already exists. Otherwise it registers this
	 * activity as the surface callback, so that surfaceCreated opens the camera. It is called from
	 * onResume and when the image menu is dismissed.
	 */
	public void resumeScanning() {
		SurfaceHolder surfaceholder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		if (hasSurface) {
			initCamera(surfaceholder);
		} else {
			surfaceholder.addCallback(this);
			surfaceholder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;
		playBeep = true;
		// Silent or vibrate ringer modes suppress the beep, while vibration stays on.
		if (((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
			playBeep = false;
		initBeepSound();
		vibrate = true;
	}

	/**
	 * Gives feedback for a decoded code first. It then either hands link-like text to
	 * QrCodeEncoder.handleScanResult or returns the text to the caller after a delay.
	 */
	public void handleDecodeResult(Result result, Bitmap bitmap) {
		inactivityTimer.onActivity();
		viewfinderView.drawResultBitmap(bitmap);
		playBeepAndVibrate();
		if (bitmap == null)
			((BitmapDrawable) getResources().getDrawable(R.drawable.unknown_barcode)).getBitmap();
		String resultStr = result.getText();
		// Any text starting with "http", including "https", is treated as a link. Scanning stops
		// so the camera is closed before the link is handled.
		if (resultStr.startsWith("http")) {
			stopScanning();
			QrCodeEncoder.handleScanResult(CaptureActivity.this, resultStr);
		} else {
			// The reply intent reuses the action of the intent that started this screen and
			// carries the text under "scanResult".
			Intent intentScanReturn = new Intent(this.getIntent().getAction());
			intentScanReturn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			String scanResult = resultStr;
			intentScanReturn.putExtra("scanResult", scanResult);
			// 延迟出现结果页面
			if (captureHandler == null)
				captureHandler = new DecodeHandler(this, decodeFormats, characterSet);
			// Posted to captureHandler as a return_scan_result message after 1500 ms. The handler
			// is created just before this if stopScanning had cleared it.
			Message msg = Message.obtain(captureHandler, R.id.return_scan_result);
			msg.obj = intentScanReturn;
			captureHandler.sendMessageDelayed(msg, 1500L);
		}
	}

	/**
	 * Stops decoding and drops the handler before closing the camera, so a later initCamera builds
	 * a fresh handler. The null check lets it run again when scanning is already stopped.
	 */
	public void stopScanning() {
		if (captureHandler != null) {
			captureHandler.stopDecoding();
			captureHandler = null;
		}
		CameraManager.getInstance().closeCamera();
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Returns null while scanning is stopped.
	 */
	public Handler getHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	/**
	 * Sets the viewfinder state, then requests a redraw with postInvalidate, which may be called
	 * off the UI thread.
	 */
	public void invalidateViewfinder() {
		viewfinderView.setState(2);
		viewfinderView.postInvalidate();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == this.requestCode && data != null && resultCode == RESULT_OK) {
			String mNewImgUrl = data.getStringExtra("pic_url");
			if (!TextUtils.isEmpty(mNewImgUrl)) {
				LoadingHint.showHint(this);
				decodeQrFromFile(mNewImgUrl);
			}
		} else if (data != null) {
			ArrayList<AttachImageItem> mData = (ArrayList<AttachImageItem>) data.getSerializableExtra(CircleConstants.getSelectedImagesKey());
			// An empty or missing selection is ignored.
			if (mData == null || mData.size() == 0)
				return;
			String mNewImgUrl = mData.get(0).getOriginUrl();
			Intent intent = new Intent(this, QrCodePreviewActivity.class);
			intent.putExtra("pic_url", mNewImgUrl);
			startActivityForResult(intent, this.requestCode);
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_zxing);
		// CameraManager is initialised here, before resumeScanning opens the camera in onResume.
		CameraManager.init(getApplication());
		titlebar = (Titlebar) findViewById(R.id.title_bar);
		initTitlebar();
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		// Camera opening waits for surfaceCreated until a surface exists.
		hasSurface = false;
		// The timer is notified on each result and shut down in onDestroy.
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// The null check and reset keep the receiver from being unregistered twice.
		if (finishReceiver != null) {
			unregisterReceiver(finishReceiver);
			finishReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the camera while the screen is not in the foreground. onResume reopens it.
		stopScanning();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeScanning();
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		// The flag stops a repeated surfaceCreated from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(surfaceholder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		// Cleared so the next resume waits for a new surface before opening the camera.
		hasSurface = false;
	}

	/**
	 * Field initialisers run at construction, before initBeepSound first uses this listener during
	 * onResume.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(this);

}
