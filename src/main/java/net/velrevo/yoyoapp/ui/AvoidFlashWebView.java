/*
 * A WebView that queues a redraw of itself each time it is measured, before the normal WebView
 * measuring runs.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 
 * @ClassName: AvoidFlashWebView
 * @Description: 每次测量时先重绘的WebView
 * 
 */
public class AvoidFlashWebView extends WebView {

	public AvoidFlashWebView(Context context) {
		super(context);
	}

	public AvoidFlashWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AvoidFlashWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * invalidate comes first, so a redraw is queued even when the measured size stays the same.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		invalidate();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
