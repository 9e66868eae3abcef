/*
 * Draws one of three fixed pictures and sizes itself to match, chosen by two flags. With
 * showFriend set it draws the friend image centered in friendWidth; otherwise, after showLine(),
 * the line image at the top left; otherwise an arrow, node and arrow row spread across nodeWidth.
 * setShowFriend and showLine change the flags and request both a redraw and a new layout, since
 * onMeasure picks its size from the same flags.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.DisplayUtils;

/**
 * 人脉界面无结果的时候显示的view
 * 
 *
 */
public class RenmaiWujieguoView extends View {
	private BitmapDrawable nodeDrawable;
	private BitmapDrawable friendDrawable;
	private BitmapDrawable arrowDrawable;
	private BitmapDrawable lineDrawable;
	/**
	 * Checked first in both onDraw and onMeasure, so it wins over showLine; showLine() does not
	 * clear it, while setShowFriend clears showLine.
	 */
	private boolean showFriend;
	/***
	 * 显示连接线的图片
	 */
	private boolean showLine;;
	/**
	 * 人脉图片的宽度
	 */
	int friendWidth = DisplayUtils.dpToPx(75.0F);
	/**
	 * 无结果视图的宽度
	 */
	int nodeWidth = DisplayUtils.dpToPx(145.0F);

	public RenmaiWujieguoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadDrawables(context);
	}

	/**
	 * Each drawable is cast to BitmapDrawable, so these resources must be bitmaps or the cast
	 * throws; the line image is only loaded by showLine().
	 */
	private void loadDrawables(Context context) {
		this.nodeDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.renmai_wujieguo);
		this.friendDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.renmai_haoyou);
		this.arrowDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.renmai_jiantou);
	}

	public RenmaiWujieguoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadDrawables(context);
	}

	public RenmaiWujieguoView(Context context) {
		super(context);
		loadDrawables(context);
	}

	public void showLine() {
		lineDrawable = (BitmapDrawable) (getContext().getResources().getDrawable(R.drawable.renmai_line));
		showLine = true;
		invalidate();
		requestLayout();
	}

	public void setShowFriend(boolean showFriend) {
		this.showFriend = showFriend;
		showLine = false;
		invalidate();
		requestLayout();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showFriend) {
			float locationY = 0.0F;
			// The width difference is taken in ints before the float division; an image wider than
			// friendWidth gets a negative x and starts left of the view.
			float locationX = ((friendWidth - friendDrawable.getIntrinsicWidth()) * 1.0f) / 2;
			canvas.save();
			canvas.drawBitmap(friendDrawable.getBitmap(), locationX, locationY, null);
			canvas.restore();
		} else if (showLine && lineDrawable != null) {
			canvas.save();
			canvas.drawBitmap(lineDrawable.getBitmap(), 0.0F, 0.0F, null);
			canvas.restore();
		} else {
			canvas.save();
			// 图片之间的间隔
			float locationX = ((nodeWidth - arrowDrawable.getIntrinsicWidth() * 2 - nodeDrawable.getIntrinsicWidth()) * 1.0f) / 4;
			// 图片居中
			float locationY = (nodeDrawable.getIntrinsicHeight() - arrowDrawable.getIntrinsicHeight()) * 1.0f / 2;
			canvas.drawBitmap(arrowDrawable.getBitmap(), locationX, locationY, null);
			// 人脉图标开始位置
			float nodeX = arrowDrawable.getIntrinsicWidth() + locationX + locationX;
			canvas.drawBitmap(nodeDrawable.getBitmap(), nodeX, 0, null);

			// 第二个箭头的位置
			locationX = locationX + nodeDrawable.getIntrinsicWidth() + nodeX;
			canvas.drawBitmap(arrowDrawable.getBitmap(), locationX, locationY, null);
			canvas.restore();
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (showFriend) {
			setMeasuredDimension(friendWidth, friendDrawable.getIntrinsicHeight());
		} else if (showLine && lineDrawable != null) {
			setMeasuredDimension(lineDrawable.getIntrinsicWidth(), lineDrawable.getIntrinsicHeight());
		} else {
			setMeasuredDimension(nodeWidth, nodeDrawable.getIntrinsicHeight());
		}
	}

}
