/*
 * Pairs a bitmap with an integer index. A null bitmap counts as already recycled, and recycle does
 * nothing when the bitmap is null.
 */
package net.velrevo.yoyoapp.ui.interestkindview;

import android.graphics.Bitmap;

import java.io.Serializable;

public class BitmapModel implements Serializable {

	private static final long serialVersionUID = -8216451891704973929L;
	public Bitmap bitmap;
	public int index;
	public BitmapModel(int index,Bitmap bitmap){
		this.index = index;
		this.bitmap = bitmap;
	}
	public boolean isRecycled(){
		if(bitmap == null)
			return true;
		return bitmap.isRecycled();
	}
	public void recycle(){
		if(bitmap != null)
			bitmap.recycle();
	}
}
