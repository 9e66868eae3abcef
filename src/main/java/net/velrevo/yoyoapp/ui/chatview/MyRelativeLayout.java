/*
 * A RelativeLayout base that gives subclasses a visibility check that accepts null views, plus
 * colour and dimension lookups through the view's own Context.
 */
package net.velrevo.yoyoapp.ui.chatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Comment： 自定义RelativeLayout，方便各种操作
 */
class MyRelativeLayout extends RelativeLayout {

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns true for a null view, so callers skip setVisibility on views not yet created.
     */
    public boolean isVisibilityEqual(View v, int visibility) {
        return v == null || v.getVisibility() == visibility;
    }

    public int getColorValue(int colorId) {
        return getContext().getResources().getColor(colorId);
    }

    /**
     * getDimension gives pixels as a float; callers that cast to int truncate the fraction.
     */
    public float getDimensionValue(int dimenId) {
        return getContext().getResources().getDimension(dimenId);
    }

}
