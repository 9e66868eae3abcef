/*
 * A RelativeLayout that only keeps the context it was built with; it adds no children, layout or
 * drawing of its own.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TopicPostItemViewWidthDividerLine extends RelativeLayout{

	private Context context;

	public TopicPostItemViewWidthDividerLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
	}
}
