// Plain stand-in for the Baidu map SDK (a map renderer and its services, not available here):
// an icon, from a resource or a bitmap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDescriptor {
	private Bitmap bitmap;
	private final int resId;

	BitmapDescriptor(Bitmap bitmap, int resId) {
		this.bitmap = bitmap;
		this.resId = resId;
	}

	/** The icon's bitmap, decoded from its resource with the given context when needed. */
	public Bitmap getBitmap(Context context) {
		if (bitmap == null && resId != 0 && context != null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		}
		return bitmap;
	}
}
