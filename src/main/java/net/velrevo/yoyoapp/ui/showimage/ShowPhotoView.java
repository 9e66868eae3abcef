/*
 * ImageView that fits its bitmap on each measure, then lets the user drag it with one finger and
 * pinch-zoom it with two by editing the image matrix. onMeasure records the view size and
 * fitToView builds the initial scale-and-centre matrix. onTouchEvent keeps a start matrix and a
 * working matrix and rebuilds the working one from the start on every move, so move steps never
 * accumulate. A tap without movement goes to the click listener if one is set.
 */
package net.velrevo.yoyoapp.ui.showimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ShowPhotoView extends ImageView {

    private float viewWidth;
    private float viewHeight;
    private Matrix displayMatrix;

    private OnClickListener clickListener;

    private boolean moved;

    public ShowPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ShowPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Only valid when the event has at least two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * Applies ImageScaleUtil's per-axis scale, then centres the result. Negative offsets are
     * clamped to 0, so an oversized image is pinned top-left. Example: a 200x100 bitmap at scale 2
     * in a 300x300 view gives offsets -50 and 50, clamped to 0 and 50. Non-bitmap drawables are
     * left untouched.
     */
    private void fitToView() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        if (drawable instanceof BitmapDrawable) {
            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
            if (bmp == null || bmp.isRecycled()) {
                return;
            }

            // 图片的大小
            float drawableWidth = bmp.getWidth() * 1.0f;
            float drawableHeight = bmp.getHeight() * 1.0f;

            // 图片的缩放
            displayMatrix = new Matrix();
            float[] scale = ImageScaleUtil.getScale(drawableWidth, drawableHeight, viewWidth, viewHeight);
            float scaleX = scale[0];
            float scaleY = scale[1];
            displayMatrix.postScale(scaleX, scaleY);

            // 左上角位置
            float translateX = (viewWidth - drawableWidth * scaleX) * 1.0f / 2;
            float translateY = (viewHeight - drawableHeight * scaleY) * 1.0f / 2;
            // 偏移不小于0
            translateX = translateX < 0 ? 0 : translateX;
            translateY = translateY < 0 ? 0 : translateY;
            displayMatrix.postTranslate(translateX, translateY);

            setImageMatrix(displayMatrix);
        }
    }

    Matrix savedMatrix = new Matrix();
    Matrix startMatrix = new Matrix();
    /**
     * 0 idle, 1 one-finger drag, 2 pinch.
     */
    int mode = 0;
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    /**
     * Pointer distance at pinch start. The zoom factor is the current distance divided by it.
     */
    float oldDist = 1f;

    /**
     * Fixed point for pinch scaling.
     */
    private void calcMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Refits on every measure pass, which discards any drag or zoom already made.
        fitToView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction() & MotionEvent.ACTION_MASK) {

        case MotionEvent.ACTION_DOWN:
            // Starts from the matrix on screen, so a new gesture continues from the last drag or
            // zoom.
            savedMatrix.set(getImageMatrix());
            startMatrix.set(savedMatrix);
            startPoint.set(event.getX(), event.getY());
            mode = 1;
            moved = false;
            break;

        case MotionEvent.ACTION_POINTER_DOWN:
            oldDist = spacing(event);
            // Pointers closer than 10 px never start a pinch, so a tiny distance never becomes the
            // zoom divisor.
            if (oldDist > 10f) {
                startMatrix.set(savedMatrix);
                calcMidPoint(midPoint, event);
                mode = 2;
            }
            break;

        case MotionEvent.ACTION_UP:
            // No move event since the down means a tap.
            if (!moved && clickListener != null) {
                clickListener.onClick(this);
            }

        // ACTION_UP falls through so lifting the last finger also ends the gesture. Lifting one of
        // two fingers stops dragging until the next down.
        case MotionEvent.ACTION_POINTER_UP:
            mode = 0;
            break;

        case MotionEvent.ACTION_MOVE:
            moved = true;
            if (mode == 1) {
                // The offset is applied to the start matrix, so it always equals the finger's
                // distance from its down point.
                savedMatrix.set(startMatrix);
                savedMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
            }

            else if (mode == 2) {
                float newDist = spacing(event);
                if (newDist > 10f) {
                    savedMatrix.set(startMatrix);
                    // Example: fingers that started 100 px apart and are now 150 px apart give
                    // scale 1.5 about the midpoint.
                    float scale = newDist / oldDist;
                    savedMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                }
            }
            break;
        }

        // Applied after every event. Returning true keeps the rest of the gesture coming to this
        // view.
        setImageMatrix(savedMatrix);
        return true;
    }

}
