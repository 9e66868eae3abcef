/*
 * Holds a width and height, each defaulting to DisplayUtils.dpToPx(117.5f) when constructed.
 */
package net.velrevo.yoyoapp.module.image.model;

import net.velrevo.yoyoapp.util.DisplayUtils;

/**
 * 封装图片的大小
 */
public class ImageSize {

	public int width = DisplayUtils.dpToPx(117.5f);
	public int height = DisplayUtils.dpToPx(117.5f);
}
