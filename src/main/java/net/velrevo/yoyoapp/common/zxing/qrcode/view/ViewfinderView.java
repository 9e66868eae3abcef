/*
 * Draws the overlay on each draw pass from CameraManager's framing rect. drawViewfinder,
 * drawResultBitmap and setStatus change the shown bitmap and state and then ask for a redraw.
 */
package net.velrevo.yoyoapp.common.zxing.qrcode.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import net.velrevo.yoyoapp.common.zxing.qrcode.camera.CameraManager;

/**
 * The scanner's overlay: darkens all but the framing square, draws its border, and shows the
 * found code's picture over it once a code is read.
 */
public final class ViewfinderView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap resultBitmap;
	// 0 scanning, other values: a result is shown
	private int state;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		CameraManager manager = CameraManager.getInstance();
		// Nothing is drawn until CameraManager.init has run.
		Rect frame = manager != null ? manager.getFramingRect() : null;
		if (frame == null) {
			return;
		}
		int width = getWidth(), height = getHeight();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x60000000);
		// Four bands, above, left of, right of and below the frame, leave the square itself
		// undimmed.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		if (resultBitmap != null) {
			// A null source rectangle scales the whole bitmap into the frame.
			canvas.drawBitmap(resultBitmap, null, frame, paint);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		// The border is green while scanning and white once a result is shown.
		paint.setColor(state == 0 ? 0xff40de5a : 0xffffffff);
		canvas.drawRect(frame, paint);
	}

	public void drawViewfinder() {
		resultBitmap = null;
		state = 0;
		// invalidate must run on the UI thread, while the other setters use postInvalidate and may
		// be called from any thread.
		invalidate();
	}

	public void drawResultBitmap(Bitmap bitmap) {
		resultBitmap = bitmap;
		state = 1;
		postInvalidate();
	}

	public void setState(int state) {
		// No redraw is requested, so the new state shows at the next draw.
		this.state = state;
	}

	// 0 goes back to scanning
	public void setStatus(int status) {
		this.state = status;
		if (status == 0) {
			// A nonzero status keeps whatever bitmap is already shown.
			resultBitmap = null;
		}
		postInvalidate();
	}
}
