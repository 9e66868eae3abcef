/*
 * Video view whose measurement falls back to the screen size that GuideActivity stores in the
 * static fields.
 */
package net.velrevo.yoyoapp.module;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

class MyVideoView extends VideoView {

	public static int screenWidth = 0;
	public static int screenHeight = 0;

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * getDefaultSize uses the spec size for AT_MOST and EXACTLY, so the view fills the space its
	 * parent offers rather than keeping the video's aspect ratio.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 未限定尺寸时使用屏幕尺寸
		int width = getDefaultSize(MyVideoView.screenWidth, widthMeasureSpec);
		int height = getDefaultSize(MyVideoView.screenHeight, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
}
