package net.velrevo.yoyoapp.ui.faceview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The row of face pack tabs under a FaceView, tabs separated by dividers. */
public class FaceTabLayout extends LinearLayout {

	public FaceTabLayout(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public FaceTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void addDivider() {
		addView(new TabDividerView(this, getContext()));
	}
}
