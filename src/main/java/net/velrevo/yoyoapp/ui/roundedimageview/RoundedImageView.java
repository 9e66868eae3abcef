/*
 * Adds no behaviour of its own: each constructor passes its arguments straight to ScaleImageView,
 * so this view scales and draws exactly as that class does.
 */
package net.velrevo.yoyoapp.ui.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

import net.velrevo.yoyoapp.ui.ScaleImageView;

public class RoundedImageView extends ScaleImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
