/*
 * LinearLayout subclass whose init hook, run from its XML constructor, does nothing, so it lays
 * out children as a plain LinearLayout.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

@SuppressWarnings("ucd")
public class VoteGroup extends LinearLayout {

    public VoteGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }
}
