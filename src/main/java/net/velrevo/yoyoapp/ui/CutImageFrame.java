/*
 * Draws a crop frame: a translucent dark mask outside a centered rectangle and a 1 px white
 * outline around it. onMeasure computes cropRect from the cut type and the measured size, and
 * onDraw paints nothing before that. setCutType takes effect on the next measure, and getCropRect
 * gives the rectangle in this view's coordinates.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;

/**
 * 裁切框架
 */
public final class CutImageFrame extends View {

	// 当前裁剪类型
	private YoYoEnum.CutImageType cutType = YoYoEnum.CutImageType.Avatar;
	private int viewWidth;
	private int viewHeight;
	private Rect cropRect;
	private int[] cropSize = new int[2];
	private final Paint maskPaint = new Paint();
	
	public CutImageFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Writes width into outSize[0] and height into outSize[1]; Cover uses nearly the full view
	 * width, the other types fixed dp sizes. A short array is left untouched.
	 */
	private static void computeCropSize(YoYoEnum.CutImageType cutType,int viewWidth,int[] outSize) {
		if(null == outSize || outSize.length < 2) {
			return;
		}
		int square,width;
		if(cutType == YoYoEnum.CutImageType.Avatar) {
			square = DisplayUtils.dpToPx(280);
			width = square;
		}else if(cutType == YoYoEnum.CutImageType.Cover) {
			width = viewWidth - 2;
			square = DisplayUtils.dpToPx(360);
		}else if(cutType == YoYoEnum.CutImageType.HuodongPortrait){
			width = DisplayUtils.dpToPx(300);
			square = DisplayUtils.dpToPx(390);
		}else {
			width = DisplayUtils.dpToPx(240);
			square = DisplayUtils.dpToPx(360);
		}
		outSize[0] = width;
		outSize[1] = square;
	}
	
	
	public Rect getCropRect() {
		return this.cropRect;
	}
	
	public void setCutType(YoYoEnum.CutImageType cutType) {
		this.cutType = cutType;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (cropRect == null)  return;
		
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		// 绘制黑色边
		maskPaint.setColor(0x88000000);
		// Four bands cover above, left, right and below, so the crop area stays clear.
		canvas.drawRect(0, 0, width, cropRect.top, maskPaint);
		canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, maskPaint);
		canvas.drawRect(cropRect.right, cropRect.top, width, cropRect.bottom, maskPaint);
		canvas.drawRect(0, cropRect.bottom, width, height, maskPaint);
		// 绘制边框
		maskPaint.setColor(0xFFFFFFFF);
		maskPaint.setStrokeWidth(1);
		// The outline sits one pixel outside the top and left edges, and on right and bottom,
		// which Rect treats as exclusive.
		canvas.drawLine(cropRect.left - 1, cropRect.top - 1, cropRect.right, cropRect.top- 1, maskPaint);
		canvas.drawLine(cropRect.right, cropRect.top - 1,cropRect.right, cropRect.bottom, maskPaint);
		canvas.drawLine(cropRect.right, cropRect.bottom,cropRect.left - 1, cropRect.bottom, maskPaint);
		canvas.drawLine(cropRect.left - 1, cropRect.bottom,cropRect.left - 1, cropRect.top - 1, maskPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		if(viewWidth <= 0 || viewHeight <= 0)  return;
		// 获取crop绘图尺寸
		computeCropSize(cutType, viewWidth, cropSize);
		int width = cropSize[0];
		int square = cropSize[1];
		
		// 如果当前区域范围小于目标范围,则进行缩小
		if(width > viewWidth) {
			 width = viewWidth - 2;
		}
		if(square > viewHeight) {
			square = viewHeight - 2;
		}
		// Centers the frame: a 1080x1600 view with an 840x840 frame gives left 120 and top 380.
		int left = (viewWidth - width) / 2;
		int top = (viewHeight - square) / 2;
		cropRect = new Rect(left, top, left+width, top+square);
	}

}
