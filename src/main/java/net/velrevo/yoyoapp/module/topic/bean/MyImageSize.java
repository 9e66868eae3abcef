/*
 * Pairs a display width and height with the source size; the two-argument constructor sets both
 * pairs to the same values, and later code may change the display pair alone.
 */
package net.velrevo.yoyoapp.module.topic.bean;

import java.io.Serializable;

public class MyImageSize implements Serializable {

	private static final long serialVersionUID = -4081815702002015316L;

	public MyImageSize()
	{
		
	}
	public MyImageSize(float width, float height) {
		this.width = width;
		this.height = height;
		this.srcWidth = width;
		this.srcHeight = height;
	}

	public boolean isClip(float screenHeight) {

		// Compares against the source height, not the display height, so changing the display size
		// does not change the result.
		return srcHeight > screenHeight;
	}
	/**
	 * 图片展示的宽度
	 */

	public float width;
	/**
	 * 图片展示的高度
	 */
	public float height;

	/**
	 * 图片原始的宽度
	 */
	public float srcWidth;
	/**
	 * 图片原始的高度
	 */
	public float srcHeight;
}
