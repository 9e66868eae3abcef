package net.velrevo.yoyoapp.module.alipay;

import android.util.Base64;

/**
 * Base64 for the payment signatures: plain alphabet, no line breaks.
 */
public class Base64Codec {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/** Line breaks and blanks in the text are skipped. */
	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
