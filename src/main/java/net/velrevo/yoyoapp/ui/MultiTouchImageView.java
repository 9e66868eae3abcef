/*
 * An image view for picking a crop region: the user drags and pinches the image underneath a
 * CutImageFrame's crop rectangle. Measuring fits and centers the image so that it covers the crop
 * rectangle. Touch events then edit savedMatrix. A gesture starts from startMatrix, so each move
 * is computed from the gesture's start and does not build on the previous move. Lifting the last
 * finger scales the image up if it no longer covers the crop rectangle, and shifts it so its edges
 * reach past the rectangle. setImageMatrix(savedMatrix) runs after every event.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MultiTouchImageView extends ImageView {
    private float viewWidth;
    private float viewHeight;
    Matrix savedMatrix = new Matrix();
    Matrix startMatrix = new Matrix();
    /**
     * Touch modes: 0 means idle, 1 means a one-finger drag, and 2 means a two-finger pinch.
     */
    int touchMode = 0;
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    float startSpacing = 1f;
    private OnClickListener clickListener;
    private boolean moved;
    private CutImageFrame cutFrame;
    private Matrix tempMatrix = new Matrix();
    RectF imageRect = new RectF();
    float scale = 1;

    public MultiTouchImageView(Context context) {
        super(context);
    }

    public MultiTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiTouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Returns the distance in pixels between the first two pointers, so it needs at least two
        // pointers on the screen.
        return FloatMath.sqrt(x * x + y * y);
    }

    private void fitToFrame() {
        Drawable drawable = getDrawable();

        if (drawable == null || cutFrame == null || cutFrame.getCropRect() == null) {
            return;
        }

        Rect rect = cutFrame.getCropRect();
        float picw = drawable.getIntrinsicWidth() * 1f;
        float pich = drawable.getIntrinsicHeight() * 1f;

        // tempMatrix is reset before mapRect, so imageRect ends up equal to the drawable's
        // intrinsic bounds.
        tempMatrix.reset();
        imageRect.set(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        tempMatrix.mapRect(imageRect);
        tempMatrix.reset();

        // The larger ratio makes both sides reach the crop rect. For example, a 300x300 crop over
        // a 600x400 image gives max(0.5, 0.75) = 0.75.
        float scale = Math.max(rect.width() * 1f / imageRect.width(), rect.height() * 1f / imageRect.height());
        // If the ratio is exactly 1, the field keeps its current value, which onDraw resets to 1.
        if (scale != 1f) {
            this.scale = scale;
        }

        tempMatrix.postScale(this.scale, this.scale);
        // Centers the scaled intrinsic image in the view. For example, a 600px-wide image at scale
        // 0.75 is 450px wide, so in a 1080px view transx is (1080 - 450) / 2 = 315.
        float transx = (viewWidth - picw * this.scale) * 1f / 2;
        float transy = (viewHeight - pich * this.scale) * 1f / 2;
        tempMatrix.postTranslate(transx, transy);

        setImageMatrix(tempMatrix);
    }

    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    private void updateImageRect() {
        // Refreshes imageRect to the image's current on-screen bounds under the active image
        // matrix.
        if (getDrawable() != null) {
            savedMatrix.set(getImageMatrix());
            imageRect.set(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            savedMatrix.mapRect(imageRect);
        }
    }

    public void setCutFrame(CutImageFrame cutFrame) {
        this.cutFrame = cutFrame;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        clickListener = l;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Resetting scale here means the next fitToFrame falls back to 1 whenever its own ratio is
        // exactly 1.
        scale = 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The raw spec sizes are used as the view size, and fitToFrame recenters on every measure
        // pass.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        fitToFrame();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(getImageMatrix());
                startMatrix.set(savedMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = 1;
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                // Fingers closer than 10px apart are ignored, which avoids dividing by a tiny
                // starting spacing. The pinch starts from savedMatrix, so it continues from
                // wherever the drag left the image.
                if (startSpacing > 10) {
                    startMatrix.set(savedMatrix);
                    midPoint(midPoint, event);
                    touchMode = 2;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one finger of a pinch lifts, the mode drops to idle, so the remaining
                // finger does not drag until a new gesture starts.
                touchMode = 0;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && clickListener != null) {
                    clickListener.onClick(this);
                }
                updateImageRect();
                Rect rect = cutFrame.getCropRect();
                // If the image has become smaller than the crop rectangle in either dimension, it
                // is scaled back up by the larger shortfall ratio about its own origin.
                if (imageRect.width() < rect.width() || imageRect.height() < rect.height()) {
                    savedMatrix.reset();
                    savedMatrix.set(getImageMatrix());
                    float scale = Math.max(rect.width() * 1f / imageRect.width(), rect.height() * 1f / imageRect.height());
                    savedMatrix.preScale(scale, scale);
                    setImageMatrix(savedMatrix);
                }

                updateImageRect();
                float dx = 0, dy = 0;
                // Each gap between the image edges and the crop rectangle becomes a shift. For
                // example, with crop left 100 and image left 130, dx is -30. If both the left and
                // right checks hold, the right-edge value wins because it is assigned last.
                if (rect.left < imageRect.left) {
                    dx = rect.left - imageRect.left;
                }
                if (rect.right > imageRect.right) {
                    dx = rect.right - imageRect.right;
                }
                if (rect.top < imageRect.top) {
                    dy = rect.top - imageRect.top;
                }
                if (rect.bottom > imageRect.bottom) {
                    dy = rect.bottom - imageRect.bottom;
                }
                savedMatrix.postTranslate(dx, dy);
                touchMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                moved = true;
                if (touchMode == 1) {
                    savedMatrix.set(startMatrix);
                    savedMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (touchMode == 2) {
                    float spacing = spacing(event);
                    if (spacing > 10f) {
                        savedMatrix.set(startMatrix);
                        // The pinch is a ratio to the starting spacing, centered on the starting
                        // midpoint. For example, 200px growing to 300px gives a scale of 1.5.
                        float scale = spacing / startSpacing;
                        savedMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
        }
        setImageMatrix(savedMatrix);
        // Returning true consumes every event, so the view receives the whole gesture, including
        // the moves and the up.
        return true;
    }
}
