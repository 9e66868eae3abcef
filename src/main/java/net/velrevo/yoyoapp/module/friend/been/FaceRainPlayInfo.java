/*
 * Serializable pair of an image resource id and an integer type tag; the constructor takes the
 * image id first and the type second.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.io.Serializable;

public class FaceRainPlayInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	// 标记
	public int type;

	// 图片资源
	public int resId;

	public FaceRainPlayInfo(int imageId, int type) {
		this.resId = imageId;
		this.type = type;
	}
}
