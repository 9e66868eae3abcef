/*
 * Keeps a one-line text view scrolling its too-long text endlessly, even when it never takes the
 * focus.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** A one-line text view whose too-long text scrolls (marquee) without needing the focus. */
public class CustomMarqueeTextView extends TextView {

	public CustomMarqueeTextView(Context context) {
		super(context);
		init();
	}

	public CustomMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 repeats the marquee forever.
		setMarqueeRepeatLimit(-1);
	}

	/**
	 * TextView runs a marquee only while the view is focused or selected. Always reporting focus
	 * keeps it scrolling.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
