/*
 * ViewPager whose touch handling catches any Throwable raised by the base class, prints it and
 * reports the event as not handled.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 捕获触摸事件处理中抛出异常的ViewPager
 */
public class ViewPagerFixed extends ViewPager {

	public ViewPagerFixed(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewPagerFixed(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		try {
			return super.onInterceptTouchEvent(event);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Returning false after an error means the pager does not intercept, so the touch goes on
		// to its children.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = false;
		try {
			result = super.onTouchEvent(ev);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}
}
