/*
 * Draws the view's bitmap clipped to a rounded rectangle, with an optional solid rounded border
 * around it. onDraw first fills the whole view with the border colour as a rounded rectangle, then
 * covers an inset rounded rectangle with a shader that stretches the bitmap to that rectangle.
 * setBorder changes the border fields and requests a redraw. A drawable that is not a live
 * BitmapDrawable with non-zero size is drawn by ImageView as usual.
 */
package net.velrevo.yoyoapp.ui.roundedimageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BottomDialogRoundedImageView extends ImageView {

    /**
     * Fixed at 10 px, because no method in this class changes it; both the border and the image
     * use it.
     */
    private float cornerRadius = 10.0f;
    /**
     * Zero or less means no border is painted and the image fills the whole view.
     */
    private int borderWidth = 0;
    private int borderColor = 0xFFFFFFFF;

    public BottomDialogRoundedImageView(Context context) {
        super(context);
    }

    public BottomDialogRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomDialogRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public void setBorder(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        invalidate();
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        try {
            Drawable drawable = getDrawable();
            if (drawable != null && (drawable instanceof BitmapDrawable)) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeigth = bitmap.getHeight();
                    if (bitmapWidth != 0 && bitmapHeigth != 0) {
                        // CLAMP repeats edge pixels outside the bitmap, though the matrix below
                        // maps the bitmap exactly onto the target rectangle.
                        BitmapShader shader = new BitmapShader(bitmap,
                                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                        RectF rectF = null;
                        // For example, a 100x80 view with borderWidth 4 gets a border-coloured
                        // rectangle over all 100x80 and an image rectangle of (4,4)-(96,76), so 4
                        // px of border stay visible on each side.
                        if (borderWidth > 0) {
                            RectF rect = new RectF(0, 0, getWidth(), getHeight());
                            Paint paint = new Paint();
                            paint.setColor(borderColor);
                            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
                            rectF = new RectF(borderWidth, borderWidth, getWidth() - borderWidth, getHeight() - borderWidth);
                        } else {
                            rectF = new RectF(0, 0, getWidth(), getHeight());
                        }
                        RectF rectSrc = new RectF(0, 0, bitmapWidth, bitmapHeigth);
                        Matrix drawableMatrix = new Matrix();
                        // FILL scales each axis on its own without keeping the aspect ratio: a
                        // 200x100 bitmap into a 92x72 rectangle scales by 0.46 horizontally and
                        // 0.72 vertically.
                        drawableMatrix.setRectToRect(rectSrc, rectF, Matrix.ScaleToFit.FILL);
                        shader.setLocalMatrix(drawableMatrix);

                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        paint.setShader(shader);
                        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

                    } else {
                        super.onDraw(canvas);
                    }
                } else {
                    super.onDraw(canvas);
                }
            } else {
                super.onDraw(canvas);
            }
        } catch (Throwable mThrowable) {
            // Drawing errors are only printed, so the frame keeps whatever was drawn before the
            // failure.
            mThrowable.printStackTrace();
        }

    }
}
