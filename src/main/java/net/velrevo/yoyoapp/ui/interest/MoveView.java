package net.velrevo.yoyoapp.ui.interest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** A copy of an interest tag that flies from the list to its new place. */
public class MoveView extends TextView {

	public MoveView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	public MoveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}
}
