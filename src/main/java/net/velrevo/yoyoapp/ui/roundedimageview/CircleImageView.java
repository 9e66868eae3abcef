/*
 * Draws the bitmap as a circle centred in the view, inside a ring of the paint colour.
 * Constructors build the shared paint before reading the attributes, because readAttributes sets
 * that paint's colour. onDraw copies the bitmap, scales it to the inner diameter through
 * createCircleBitmap, paints a full circle in the border colour, and then draws the circular image
 * on top. If circular is turned off or the drawable is not a bitmap, ImageView draws instead.
 */
package net.velrevo.yoyoapp.ui.roundedimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import net.velrevo.yoyoapp.ViewStyleable;

public class CircleImageView extends ImageView {
    private int borderWidth = 0;
    private int paintColor = 0xFFFFFFFF;
    /**
     * When false, onDraw leaves all drawing to ImageView.
     */
    private boolean circular = true;
    private Paint paint;
    private Context context;

    public CircleImageView(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
        readAttributes(attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        this.context = context;
        initPaint();
        readAttributes(attrs);
    }

    /**
     * 生成圆形Bitmap
     */
    public static Bitmap createCircleBitmap(Bitmap bitmap, int radiuas) {
        int cDiameter = radiuas * 2;
        // The bitmap is scaled to a square, so a non-square source is stretched instead of
        // cropped.
        if (bitmap.getWidth() != cDiameter || bitmap.getHeight() != cDiameter)
            bitmap = Bitmap.createScaledBitmap(bitmap, cDiameter, cDiameter, false);
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // Clears the output to fully transparent, so pixels outside the circle stay see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.parseColor("#BAB399"));
        // 画圆形
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                bitmap.getWidth() / 2, paint);
        // SRC_IN keeps the bitmap's pixels only where the circle was painted; the circle's colour
        // is replaced, and only the area it covers matters.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setColor(paintColor);
    }

    private void readAttributes(AttributeSet attrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                ViewStyleable.CircleImageView);

        // Index 0 is the border width in pixels and index 1 the ring colour; if index 0 is absent
        // the width is 0, so there is no ring.
        borderWidth = typedArray.getDimensionPixelSize(0, 0);
        paintColor = typedArray.getColor(1, paintColor);
        paint.setColor(paintColor);
        typedArray.recycle();

    }

    public void setBorderWidth(float border) {
        // The fraction is truncated, so 2.7 becomes 2; no redraw is requested, so the new width
        // shows on the next draw.
        this.borderWidth = (int) border;
    }

    public void setBorderWidth(int border) {
        this.borderWidth = border;
    }

    public void setCircular(boolean circular) {
        if (this.circular != circular) {
            this.circular = circular;
            this.invalidate();
        }
    }

    /**
     * The same as setPaintColor, because the ring is drawn with this paint.
     */
    public void setBorderColor(int paintColor) {
        this.paintColor = paintColor;
        paint.setColor(paintColor);
        invalidate();
    }

    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
        paint.setColor(paintColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            Drawable drawable = getDrawable();

            // The circular path only handles BitmapDrawable, since it needs the raw bitmap to copy
            // and mask.
            if (!circular || drawable == null || !(drawable instanceof BitmapDrawable)) {
                super.onDraw(canvas);
                return;
            }
            if (getWidth() == 0 || getHeight() == 0) {
                super.onDraw(canvas);
                return;
            }
            measure(0, 0);

            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

            if (bitmap == null || bitmap.isRecycled()) {
                super.onDraw(canvas);
                return;
            }

            // A mutable ARGB_8888 copy leaves the drawable's own bitmap untouched while it is
            // scaled and masked.
            Bitmap bmpCopy = bitmap.copy(Bitmap.Config.ARGB_8888, true);

            int w = getWidth(), h = getHeight();
            // For a 120x80 view with borderWidth 5: radius = 80/2 - 5 = 35, the image becomes
            // 70x70, the ring circle at (60,40) has radius 40, and the image is drawn at (25,5).
            int radius = (w < h ? w : h) / 2 - borderWidth;
            Bitmap img = createCircleBitmap(bmpCopy, radius);
            canvas.drawCircle(w / 2, h / 2, radius + borderWidth, paint);
            canvas.drawBitmap(img, w / 2 - radius, h / 2 - radius, null);
        } catch (Throwable e) {
            // On any error it falls back to plain ImageView drawing and prints the error.
            super.onDraw(canvas);
            e.printStackTrace();
        }

    }


    /**
     * Another name for setCircular.
     */
    public void setRoundEnabled(boolean round) {
        setCircular(round);
    }
}
