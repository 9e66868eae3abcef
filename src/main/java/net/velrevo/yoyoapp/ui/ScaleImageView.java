/*
 * Draws the ImageView's bitmap inside a rounded rectangle, scaled to cover the whole view,
 * centered horizontally and anchored to the top edge. setSize or setScaleSize fix the view size
 * and force it through onMeasure; without them, onDraw takes the laid-out width and height on its
 * first draw. Each onDraw calls fitBitmap, which uses computeScale to pick the scale and
 * horizontal offset, then paints through a BitmapShader whose local matrix applies them,
 * optionally inset inside a border ring painted first. A drawable that is not a BitmapDrawable, or
 * a zero-sized view or bitmap, falls back to plain ImageView drawing.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ScaleImageView extends ImageView {

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int viewWidth;
    private int viewHeight;

    private Matrix matrix = new Matrix();
    private Paint paint = new Paint();
    private float cornerRadius = 10f;
    private float scale;
    private float offsetX;
    private int borderWidth = 0;
    private int borderColor = -1;

    private int measuredWidth;
    private int measuredHeight;

    /**
     * Takes the larger of the width and height ratios, so the scaled bitmap covers the view on
     * both axes. For example, a 200x100 view and a 100x100 bitmap give max(2.0, 1.0) = 2.0, so the
     * bitmap becomes 200x200 and overflows vertically.
     */
    public float computeScale(float width, float height) {
        float rs = viewWidth * 1.0f / width;
        float hs = viewHeight * 1.0f / height;
        float s = 1f;
        try {
            s = Math.max(rs, hs);
        } catch (Exception e) {

        }
        return s;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    /**
     * If the id is not a dimension resource, the integer itself becomes the radius in pixels. For
     * example, passing 12 with no such resource gives a 12px radius.
     */
    public void setCornerRadiusFromResource(int cornerRadiusRes) {
        try {
            this.cornerRadius = getResources().getDimension(cornerRadiusRes);
        } catch (Resources.NotFoundException e) {
            this.cornerRadius = cornerRadiusRes;
        } catch (Exception e) {

        }
        invalidate();
    }

    /**
     * The size serves both as the drawing size and as the forced measured size. A zero dimension
     * leaves the layout params and the measured size alone, but the field still takes the zero, so
     * onDraw later substitutes getWidth or getHeight for it.
     */
    public void setSize(int l, int h) {
        viewWidth = l;
        measuredWidth = l;

        viewHeight = h;
        measuredHeight = h;

        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && l != 0 && h != 0) {
            lp.width = l;
            lp.height = h;
            setLayoutParams(lp);
        }

        if (measuredWidth != 0 && measuredHeight != 0) {
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
        invalidate();
    }

    /**
     * Sets the scale and offsetX that onDraw reads. offsetX is half of the scaled width's
     * overflow, which centers the crop horizontally: a 300px-wide view with the bitmap scaled to
     * 400px gives offsetX 50. A null or recycled bitmap keeps the previous values.
     */
    public void fitBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                float bw = bitmap.getWidth();
                float bh = bitmap.getHeight();
                scale = computeScale(bw, bh);
                offsetX = 0f;
                float viewW = (bw * scale);

                if (viewW > viewWidth) {
                    offsetX = (viewW - viewWidth) * 1.0f / 2f;
                }
            } catch (Throwable e) {
            }
        }
    }

    public void setBorder(int w, int c) {
        borderWidth = w;
        borderColor = c;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The laid-out size is taken only while the field is zero; once nonzero it is kept, so
        // later layout changes are not picked up unless setSize is called.
        if (viewWidth == 0) {
            viewWidth = getWidth();
        }
        if (viewHeight == 0) {
            viewHeight = getHeight();
        }
        if (viewWidth == 0 || viewHeight == 0) {
            super.onDraw(canvas);
            return;
        }
        if (getDrawable() == null || !(getDrawable() instanceof BitmapDrawable)) {
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        fitBitmap(bitmap);
        int sc = canvas.getSaveCount();
        RectF bounds;
        // With a border, the whole view is filled with a rounded rect in borderColor. The image is
        // then drawn in bounds inset by borderWidth on every side, so the ring shows around it.
        if (borderWidth > 0) {
            RectF rectF = new RectF(0, 0, getWidth(), getHeight());
            Paint transparentPaint = new Paint();
            transparentPaint.setColor(borderColor);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, transparentPaint);
            bounds = new RectF(borderWidth, borderWidth, viewWidth - borderWidth, viewHeight - borderWidth);
        } else {
            bounds = new RectF(0, 0, viewWidth, viewHeight);
        }
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        matrix.reset();
        // Bitmap coordinates pass first through the mapping from the full view rect to the inset
        // bounds, then through the scale, then through the negative horizontal shift, because the
        // later steps are post-concatenated.
        if (borderWidth > 0) {
            RectF size = new RectF(0, 0, viewWidth, viewHeight);
            matrix.setRectToRect(size, bounds, Matrix.ScaleToFit.FILL);
        }
        matrix.postScale(scale, scale);
        matrix.postTranslate(-offsetX, 0);
        shader.setLocalMatrix(matrix);
        // The paint is shared across draws and reset so no earlier shader or flag carries over.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        canvas.restoreToCount(sc);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides whatever the parent's specs produced with the size from setSize, but only when
        // both dimensions are nonzero.
        if (measuredWidth != 0 && measuredHeight != 0) {
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    public void setScaleSize(int width, int height) {
        setSize(width, height);
    }
}
