/*
 * Animation state for one avatar or label moving from (srcX, srcY) to the top-left of rectF. Its
 * scale grows by 1/sleep each step. Call setSpeed before getScale, since sleep starts at 0 and 1/0
 * would give infinity.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.io.Serializable;

public class TestResult implements Serializable {
	/** 是否绘制完成 */
	public boolean isDrawed = false;
	/** 头像 */
	public Bitmap bitmap;
	/** 头像资源id */
	public int resId = 0;
	/** 文字 */
	public String label;
	/** 字体大小 */
	public float fontSize;
	/** 缩放后的字体大小 */
	public float scalefontSize;
	/** 起始位置坐标 */
	public float srcX = 0, srcY = 0;
	/** 终止位置坐标 */
	public float desY = 0;
	/** 文字存放位置 */
	public RectF rectF = new RectF();
	/** 假设从起始位置到终止位置，与横向直线的夹角 */
	public float k;
	/** 线性比例 */
	public float scale;
	/** 速度 */
	public float speed;
	/** 原来线性动画每次暂停的间隔 */
	public float sleep;

	private static final long serialVersionUID = -5982508839483846093L;

	public TestResult() {
		scale = 0;
		desY = 0;
	}

	/** 按给定的间隔计算移动速度 */
	public void setSpeed(float sleep) {
		this.sleep = sleep;
		// Speed is the straight-line distance divided by the step count. Source (0,0) and rect
		// top-left (30,40) give distance 50, so sleep 10 gives speed 5.
		speed = (float) (Math.sqrt((rectF.top - srcY) * (rectF.top - srcY)
				+ (rectF.left - srcX) * (rectF.left - srcX)) / sleep);
	}

	/** 头像平移 */
	public void setSpeed() {
		// Same computation with a fixed 60 steps.
		this.sleep = 60;
		speed = (float) (Math.sqrt((rectF.top - srcY) * (rectF.top - srcY)
				+ (rectF.left - srcX) * (rectF.left - srcX)) / sleep);
	}

	public float getDesY() {
		return scale * (rectF.bottom - rectF.top);
	}

	public float getScale() {
		// Each call advances scale, so with sleep 60 it reaches about 1 after 60 calls; getDesY
		// and getScaleFontSize read this value.
		return scale = scale + 1 / sleep;
	}

	public float getScaleFontSize() {
		return scale * fontSize;
	}

	/** 起始位置到终点位置直线与横向直线的夹角（弧度） */
	public void setK() {
		// A near-vertical path stores Float.MAX_VALUE as a marker, which avoids dividing by a tiny
		// horizontal gap.
		if (Math.abs(rectF.left - srcX) < 0.1)
			k = Float.MAX_VALUE;
		else {
			k = (rectF.top - srcY) / (rectF.left - srcX);
			// The degree conversion and the next line cancel out, so k ends as atan(slope) in
			// radians. A slope of 1 gives about 0.785.
			k = (float) (Math.atan(k) / (Math.PI / 180));
			k = (float) (k * Math.PI / 180);
		}
	}
}
