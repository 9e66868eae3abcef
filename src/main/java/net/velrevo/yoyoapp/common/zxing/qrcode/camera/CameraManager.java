/*
 * Keeps a single process-wide camera controller that init must create before getInstance returns
 * anything but null. openCamera binds the camera to the scanner surface and records the preview
 * size, startPreview and stopPreview switch the preview flag, and requestPreviewFrame posts one
 * frame to a handler. The synchronized methods share camera and previewing, so opening,
 * previewing, frame requests and closing do not interleave.
 */
package net.velrevo.yoyoapp.common.zxing.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/** The back camera shown on the scanner's surface, with one-shot preview frames for decoding. */
public class CameraManager {

	private static CameraManager instance;

	private final Context context;
	private Camera camera;
	private Point previewSize;
	private boolean previewing;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (instance == null) {
			// The application context is kept, so the singleton holds no activity.
			instance = new CameraManager(context.getApplicationContext());
		}
	}

	public static CameraManager getInstance() {
		return instance;
	}

	public synchronized void openCamera(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			// The preview size is read once at open and then sent as the width and height of every
			// frame message.
			Camera.Size size = camera.getParameters().getPreviewSize();
			previewSize = new Point(size.width, size.height);
		}
	}

	public synchronized void closeCamera() {
		if (camera != null) {
			// The preview is stopped before release, which also clears any pending one-shot
			// callback.
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			// Clearing the callback keeps a requested frame from being posted after the preview
			// stops.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	// the next preview frame is sent to handler as message what, with the frame bytes as obj
	public synchronized void requestPreviewFrame(final Handler handler, final int what) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera cam) {
					// arg1 carries the width and arg2 the height, because the callback itself
					// gives no frame size.
					handler.obtainMessage(what, previewSize.x, previewSize.y, data).sendToTarget();
				}
			});
		}
	}

	// the centre square of the screen where the code is looked for
	public Rect getFramingRect() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// On a 1080x1920 screen, side is 1080 * 3 / 5 = 648, left is (1080 - 648) / 2 = 216 and
		// top is (1920 - 648) / 2 = 636.
		int side = Math.min(dm.widthPixels, dm.heightPixels) * 3 / 5;
		int left = (dm.widthPixels - side) / 2, top = (dm.heightPixels - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}

	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		// The whole frame is used uncropped, and the last argument leaves it unmirrored.
		return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
	}
}
