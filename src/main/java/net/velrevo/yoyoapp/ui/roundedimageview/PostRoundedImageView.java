/*
 * Wraps the image, and optionally the background, in RoundedDrawable instances and keeps them in
 * step with this view's corner radius, border, scale type and oval flag. Each image setter
 * converts its input through RoundedDrawable, then applyRounding pushes the current settings into
 * it and recurses through LayerDrawable layers. Each property setter reapplies those settings to
 * both the image and the background. Wrapping happens only above API level 13 or when forceCompat
 * is set; otherwise calls go straight to ImageView. For most scale types the view itself is set to
 * FIT_XY, while the requested type is stored and handed to the drawable.
 */
package net.velrevo.yoyoapp.ui.roundedimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import net.velrevo.yoyoapp.ViewStyleable;

public class PostRoundedImageView extends ImageView {

    /**
     * The order matters: the integer scale-type attribute is used directly as an index into this
     * array, so 3 selects FIT_CENTER.
     */
    private static final ImageView.ScaleType[] scaleTypes = {ImageView.ScaleType.MATRIX, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_END, ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_INSIDE};

    /**
     * Holds the wrapped drawable given to ImageView, which applyRounding updates when a property
     * changes.
     */
    private Drawable drawable;
    private float cornerRadius = 0.0f;
    /**
     * The id of the image resource currently shown, or 0 once the image comes from a bitmap, a
     * drawable or a failed load.
     */
    private int resourceId;
    private float borderWidth = 0.0f;
    private android.content.res.ColorStateList borderColor;
    private ImageView.ScaleType scaleType;
    private android.graphics.drawable.Drawable backgroundDrawable;
    private boolean forceCompat = false;
    /**
     * Only gates background rounding; the image is rounded whenever the API-level or forceCompat
     * condition holds.
     */
    private boolean roundingEnabled = false;

    public PostRoundedImageView(Context context) {
        super(context);
        borderColor = android.content.res.ColorStateList.valueOf(RoundedDrawable.DEFAULT_BORDER_COLOR);
    }

    public PostRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderColor = android.content.res.ColorStateList.valueOf(RoundedDrawable.DEFAULT_BORDER_COLOR);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        android.content.res.TypedArray typedArray = context.obtainStyledAttributes(attrs, ViewStyleable.PostRoundedImageView, 0, 0);
        // If the attribute is missing, -1 is returned, so the scale type becomes FIT_CENTER.
        int index = typedArray.getInt(0, -1);
        if (index >= 0)
            setScaleType(scaleTypes[index]);
        else
            setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A default of -1 marks the attribute as missing, and the checks below turn it into 0.
        cornerRadius = typedArray.getDimensionPixelSize(1, -1);
        borderWidth = typedArray.getDimensionPixelSize(2, -1);
        if (cornerRadius < 0.0f)
            cornerRadius = 0.0f;
        if (borderWidth < 0.0f)
            borderWidth = 0.0f;
        borderColor = typedArray.getColorStateList(3);
        if (borderColor == null)
            borderColor = android.content.res.ColorStateList.valueOf(RoundedDrawable.DEFAULT_BORDER_COLOR);
        roundingEnabled = typedArray.getBoolean(4, false);
        forceCompat = typedArray.getBoolean(5, false);
        // Runs after every field is read, so the first applyRounding already sees the values from
        // XML.
        updateDrawable();
        updateBackground(true);
        typedArray.recycle();
    }

    private void applyRounding(android.graphics.drawable.Drawable drawable) {
        // Non-RoundedDrawable, non-layer drawables are left as they are.
        if ((android.os.Build.VERSION.SDK_INT > 13 || forceCompat) && drawable != null) {
            if (drawable instanceof net.velrevo.yoyoapp.ui.roundedimageview.RoundedDrawable) {
                ((RoundedDrawable) drawable).setScaleType(scaleType).setCornerRadius(cornerRadius).setBorderWidth(borderWidth).setBorderColor(borderColor).setForceCompat(forceCompat).setOval(oval);
            } else if (drawable instanceof android.graphics.drawable.LayerDrawable) {
                android.graphics.drawable.LayerDrawable ld = (android.graphics.drawable.LayerDrawable) drawable;
                int i = 0;
                // Each layer gets the same settings, so a layered image is rounded layer by layer.
                for (int N = ld.getNumberOfLayers(); i < N; i++)
                    applyRounding(ld.getDrawable(i));
            }
        }
    }

    private android.graphics.drawable.Drawable loadResourceDrawable() {
        android.graphics.drawable.Drawable loadedDrawable = null;
        try {
            android.content.res.Resources resources = getResources();
            if (resources != null) {
                loadedDrawable = null;
                if (resourceId != 0)
                    try {
                        loadedDrawable = resources.getDrawable(resourceId);
                    } catch (Exception e) {
                        android.util.Log.w("PostRoundedImageView", (new StringBuilder()).append("Unable to find resource: ").append(resourceId).toString(), e);
                        // Resetting to 0 lets a later setImageResource with the same id try again
                        // instead of being skipped.
                        resourceId = 0;
                    }
                // If a throwable occurs, the method returns whatever was assigned so far, which
                // may be null or the unwrapped resource drawable.
                loadedDrawable = net.velrevo.yoyoapp.ui.roundedimageview.RoundedDrawable.fromDrawable(loadedDrawable);
            }
        } catch (Throwable e) {
        }
        return loadedDrawable;
    }

    private void updateBackground(boolean loadFromResource) {
        if ((android.os.Build.VERSION.SDK_INT > 13 || forceCompat) && roundingEnabled) {
            // True wraps a newly supplied background; false only pushes the current settings into
            // the existing one.
            if (loadFromResource)
                backgroundDrawable = net.velrevo.yoyoapp.ui.roundedimageview.RoundedDrawable.fromDrawable(backgroundDrawable);
            applyRounding(backgroundDrawable);
        }
    }

    @SuppressWarnings("deprecation")
    private void updateDrawable() {
        applyRounding(drawable);
    }

    public void setCornerRadius(float radius) {
        if (cornerRadius != radius) {
            cornerRadius = radius;
            updateDrawable();
            updateBackground(false);
        }
    }

    public void setBorderWidth(int resId) {
        // The dimension resource is converted to pixels and passed to the float overload.
        setBorderWidth(getResources().getDimension(resId));
    }

    public void setForceCompat(boolean compat) {
        forceCompat = compat;
        updateDrawable();
        updateBackground(false);
        invalidate();
    }

    public void setBorderWidth(float width) {
        if (borderWidth != width) {
            borderWidth = width;
            updateDrawable();
            updateBackground(false);
            invalidate();
        }
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        // Returns the requested type, not the FIT_XY that ImageView was given.
        return android.os.Build.VERSION.SDK_INT > 13 ? scaleType : super.getScaleType();
    }

    @Override
    @SuppressWarnings("deprecation")
    @Deprecated
    public void setBackgroundDrawable(android.graphics.drawable.Drawable background) {
        backgroundDrawable = background;
        if (android.os.Build.VERSION.SDK_INT > 13 || forceCompat) {
            updateBackground(true);
        }
        // ImageView receives the field, which updateBackground may have replaced with a wrapped
        // version.
        super.setBackgroundDrawable(backgroundDrawable);
    }

    @Override
    public void setImageBitmap(Bitmap bp) {
        if (android.os.Build.VERSION.SDK_INT > 13 || forceCompat) {
            // Clearing resourceId lets a later setImageResource with the previous id load it
            // again.
            resourceId = 0;
            drawable = net.velrevo.yoyoapp.ui.roundedimageview.RoundedDrawable.fromBitmap(bp);
            updateDrawable();
            super.setImageDrawable(drawable);
        } else {
            super.setImageBitmap(bp);
        }
    }

    @Override
    public void setImageDrawable(android.graphics.drawable.Drawable drawable) {
        if (android.os.Build.VERSION.SDK_INT > 13 || forceCompat) {
            resourceId = 0;
            this.drawable = net.velrevo.yoyoapp.ui.roundedimageview.RoundedDrawable.fromDrawable(drawable);
            updateDrawable();
            super.setImageDrawable(this.drawable);
        } else {
            super.setImageDrawable(drawable);
        }
    }

    @Override
    public void setImageResource(int id) {
        if (android.os.Build.VERSION.SDK_INT > 13 || forceCompat) {
            // Setting the same resource again is ignored, so the drawable is not reloaded or
            // rewrapped.
            if (resourceId != id) {
                resourceId = id;
                drawable = loadResourceDrawable();
                updateDrawable();
                super.setImageDrawable(drawable);
            }
        } else {
            super.setImageResource(id);
        }
    }

    @Override
    public void setImageURI(android.net.Uri uri) {
        super.setImageURI(uri);
        // ImageView loads the URI first, then the loaded drawable is wrapped through
        // setImageDrawable.
        setImageDrawable(getDrawable());
    }


    @Override
    public void setScaleType(ImageView.ScaleType scaletype) {
        assert scaletype != null;

        // Above API 13 the real scale type goes to the drawable through applyRounding and
        // ImageView draws it with FIT_XY; MATRIX is the one listed type passed through unchanged.
        if (android.os.Build.VERSION.SDK_INT > 13) {
            if (scaleType != scaletype) {
                scaleType = scaletype;
                switch (scaletype) {
                    case FIT_START:
                    case FIT_END:
                    case FIT_CENTER:
                    case FIT_XY:
                    case CENTER:
                    case CENTER_CROP:
                    case CENTER_INSIDE:
                        super.setScaleType(ImageView.ScaleType.FIT_XY);
                        break;
                    default:
                        super.setScaleType(scaletype);
                        break;
                }
                updateDrawable();
                updateBackground(false);
                invalidate();
            }
        } else
            switch (scaletype) {
                case CENTER:
                    super.setScaleType(ImageView.ScaleType.FIT_XY);
                    break;
                default:
                    super.setScaleType(scaletype);
                    break;
            }
    }

    /**
     * Read by applyRounding and passed to each RoundedDrawable along with the corner settings.
     */
    private boolean oval;

    /** Shows the image as an oval instead of with rounded corners. */
    public void setOval(boolean oval) {
        if (this.oval != oval) {
            this.oval = oval;
            updateDrawable();
            updateBackground(false);
            invalidate();
        }
    }

    /** The corner radius from a dimension resource. */
    public void setRadiusDimen(int resId) {
        setCornerRadius(getResources().getDimension(resId));
    }
}
