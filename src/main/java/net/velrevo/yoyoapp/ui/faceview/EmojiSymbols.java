package net.velrevo.yoyoapp.ui.faceview;

import android.text.Spannable;
import android.text.style.ImageSpan;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.YoYoApplication;

/**
 * Maps emoji characters to their drawables ("emoji_" + hex code point) and puts them into text as
 * spans. Characters of the private use area are the app's own faces.
 */
public class EmojiSymbols {

	/** The delete key of the emoji pages (ERASE TO THE LEFT). */
	public static final char DELETE_CHAR = '\u232B';
	public static final char deleteChar = DELETE_CHAR;

	public static boolean isFaceChar(char ch) {
		return ch >= '\uE000' && ch <= '\uF8FF';
	}

	public static int getFaceDrawableId(char ch) {
		return drawableId(ch);
	}

	public static int getEmojiDrawableId(int codePoint) {
		return drawableId(codePoint);
	}

	private static int drawableId(int codePoint) {
		YoYoApplication app = YoYoApplication.getInstance();
		if (app == null) return 0;
		String name = String.format("emoji_%04x", codePoint);
		return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
	}

	/** Replaces each emoji in the text by its drawable, size pixels square. */
	public static void addEmojiSpans(Spannable text, int size, int verticalAlignment) {
		int i = 0;
		while (i < text.length()) {
			int cp = Character.codePointAt(text, i);
			int len = Character.charCount(cp);
			int resId = 0;
			if (cp == DELETE_CHAR) {
				resId = R.drawable.pinglun_biaoqing_del;
			} else if (EmojiUtils.isEmojiCodePoint(cp)) {
				resId = cp == 169 ? R.drawable.emoji_00a9 : cp == 174 ? R.drawable.emoji_00ae : drawableId(cp);
				if (resId == 0) resId = -1;
			}
			if (resId != 0 && text.getSpans(i, i + len, ImageSpan.class).length == 0) {
				text.setSpan(new EmojiSpan(resId, size, verticalAlignment), i, i + len,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			i += len;
		}
	}
}
