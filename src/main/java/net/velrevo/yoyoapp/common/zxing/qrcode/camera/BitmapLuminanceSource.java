/*
 * Turns an Android bitmap into the grey-level bytes a ZXing reader expects, computing every pixel
 * once in the constructor and then serving them by row or as the whole array.
 */
package net.velrevo.yoyoapp.common.zxing.qrcode.camera;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/** The luminance of a bitmap's pixels, for decoding a code from a picture. */
public class BitmapLuminanceSource extends LuminanceSource {

	private final byte[] luminances;

	public BitmapLuminanceSource(Bitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight());
		int[] pixels = new int[getWidth() * getHeight()];
		bitmap.getPixels(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());
		luminances = new byte[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
			// Green counts twice and alpha is ignored: r=200, g=100, b=0 gives (200 + 200 + 0) / 4
			// = 100.
			luminances[i] = (byte) ((r + 2 * g + b) / 4);
		}
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		if (row == null || row.length < getWidth()) {
			row = new byte[getWidth()];
		}
		// Row y starts at y * width in the flat array, and a caller's buffer is reused when it is
		// long enough.
		System.arraycopy(luminances, y * getWidth(), row, 0, getWidth());
		return row;
	}

	@Override
	public byte[] getMatrix() {
		// The stored array itself is returned, so writes to it change what later rows give.
		return luminances;
	}
}
