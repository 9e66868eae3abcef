/*
 * Loops between two threads: the constructor sets the reader hints, starts a decode thread, starts
 * the preview and asks for the first frame. CameraManager posts each frame to the decoder handler,
 * so decode runs off the main thread and posts success or failure back here. A failure asks for
 * the next frame and a success goes to the activity. stopDecoding ends the loop through the
 * running flag. CameraManager must have been initialised and its camera opened first, or no frame
 * ever arrives.
 */
package net.velrevo.yoyoapp.common.zxing.qrcode.decoding;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.zxing.qrcode.CaptureActivity;
import net.velrevo.yoyoapp.common.zxing.qrcode.camera.CameraManager;

/**
 * Runs the scan on the main thread's side: starts the preview, has each frame decoded on a
 * thread of its own, hands a found code to the activity and asks for the next frame otherwise.
 * A return_scan_result message carries the reply intent the activity finishes with.
 */
public class DecodeHandler extends Handler {

	private static final int DECODE = 1, DECODE_SUCCEEDED = 2, DECODE_FAILED = 3;

	private final CaptureActivity activity;
	private final HandlerThread decodeThread;
	private final Handler decoder;
	/**
	 * The reader is only used on the decode thread.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();
	private boolean running = true;

	public DecodeHandler(CaptureActivity activity, Collection<BarcodeFormat> formats, String characterSet) {
		super(Looper.getMainLooper());
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// With no formats given, no format hint is set and the reader tries all it supports.
		if (formats != null && !formats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decoder = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == DECODE) {
					decode((byte[]) msg.obj, msg.arg1, msg.arg2);
				}
			}
		};
		CameraManager.getInstance().startPreview();
		requestFrame();
	}

	private void requestFrame() {
		if (running) {
			// Frames go to the decoder handler, not to this one, so decoding never blocks the main
			// thread.
			CameraManager.getInstance().requestPreviewFrame(decoder, DECODE);
			activity.drawViewfinder();
		}
	}

	private void decode(byte[] data, int width, int height) {
		Result result = null;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
					CameraManager.getInstance().buildLuminanceSource(data, width, height))));
		} catch (ReaderException e) {
		} finally {
			// The reader is reset after every attempt, found or not, before the next frame reuses
			// it.
			reader.reset();
		}
		if (result != null) {
			// Posting back to this handler makes the activity's methods run on the main thread.
			obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
		} else {
			obtainMessage(DECODE_FAILED).sendToTarget();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// A result queued before stopDecoding is dropped once running is false, and requestFrame
		// checks the same flag for failures.
		if (msg.what == DECODE_SUCCEEDED && running) {
			activity.handleDecodeResult((Result) msg.obj, null);
		} else if (msg.what == DECODE_FAILED) {
			requestFrame();
		} else if (msg.what == R.id.return_scan_result) {
			activity.setResult(Activity.RESULT_OK, (Intent) msg.obj);
			activity.finish();
		}
	}

	public void stopDecoding() {
		running = false;
		CameraManager.getInstance().stopPreview();
		// The thread is quit before the removals, so results it had already queued are discarded.
		decodeThread.quit();
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}
}
